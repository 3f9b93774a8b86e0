/*
 * Robolectric tests of the hospital booking screens, run against a PortalServer started before
 * each test. start() also sets a fixed ID number on IpApplication, which the request screen sends
 * when it checks for a reservation account. The tests walk hospital, department, doctor and time
 * slot to a booking and its cancellation. They also cover reaching the booking screens by logging
 * in and using the city grid, searching for and keeping a doctor, adding and deleting patients
 * through the patient list's popup menu, how the request screen routes by account, and the ID
 * check when a patient is added. pick, reservations, menu and delete are shared steps, and each
 * returns or acts on the screen it reached.
 */
package com.ixlavik.intelligenceportal.activity.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.AppDriver;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.city.reservation.ResAddPatientActivity;
import com.ixlavik.intelligenceportal.activity.city.reservation.ResHostopialActivity;
import com.ixlavik.intelligenceportal.activity.city.reservation.ResMainActivity;
import com.ixlavik.intelligenceportal.activity.city.reservation.ResRegisterActivity;
import com.ixlavik.intelligenceportal.activity.city.reservation.ResRequestActivity;
import com.ixlavik.intelligenceportal.activity.login.LoginActivity;
import com.ixlavik.intelligenceportal.model.city.CityMainName;
import com.ixlavik.intelligenceportal.utils.city.CityListProvider;
import com.ixlavik.stub.portal.PortalServer;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** 预约挂号: hospital, department, doctor, time slot, patient, booking. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReservationJobTest {
    private PortalServer server;

    @Before
    public void start() throws Exception {
        server = PortalServer.start();
        // Every test starts with this ID number. Tests that need another one set it before opening
        // a screen, as the login and routing tests do.
        IpApplication.getInstance().setIdNumber("320102198001010011");
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Waits until the list has at least atLeast rows, so the tapped position is loaded. It then
     * taps the row, using the position as the id, and returns the screen the tap started.
     */
    private static Activity pick(Activity from, int listId, int position, int atLeast) throws Exception {
        ListView list = (ListView) from.findViewById(listId);
        assertTrue(AppDriver.until(() -> list.getAdapter() != null && list.getAdapter().getCount() >= atLeast));
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return AppDriver.follow(from);
    }

    @Test
    public void aSlotIsBookedForThePatient() throws Exception {
        // Launched straight on the hospital list, skipping the request screen.
        Activity hospitals = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), ResHostopialActivity.class));
        Activity offices = pick(hospitals, R.id.list_hos, 0, 2);
        assertTrue(AppDriver.texts(hospitals).contains("详情")); // each hospital's detail button carries its word
        assertTrue(AppDriver.until(() -> AppDriver.texts(offices).contains("皮肤科")));
        Activity doctors = pick(offices, R.id.list_hostopial, 0, 2);
        Activity times = pick(doctors, R.id.list_searchresult, 0, 2);

        ListView slots = (ListView) times.findViewById(R.id.rcm_ListView);
        assertTrue(AppDriver.until(() -> slots.getAdapter() != null && slots.getAdapter().getCount() > 0));
        assertEquals(2, slots.getAdapter().getCount());
        // the slots fall in the week shown, from the date asked for
        String from = server.last("reservation/callReservationForDoctor").field("date");
        // The week's start date appears as a text on its own, and at least one slot text begins
        // with that date followed by a space.
        assertTrue(AppDriver.texts(times).contains(from) && AppDriver.texts(times).stream().anyMatch(t -> t.startsWith(from + " ")));
        // Submitting with no slot checked gives a toast and opens nothing. The second slot,
        // position 1, is then checked, and the booking below carries scheduleID S3.
        times.findViewById(R.id.rcm_btnSubmit).performClick();
        assertEquals("请选择就诊时间", AppDriver.lastToast());
        slots.setItemChecked(1, true);
        times.findViewById(R.id.rcm_btnSubmit).performClick();

        Activity details = AppDriver.follow(times);
        assertTrue(AppDriver.until(() -> AppDriver.texts(details).contains("张三")));
        details.findViewById(R.id.res_btnsure).performClick();
        Activity success = AppDriver.follow(details);
        assertTrue(AppDriver.texts(success).contains("R1000"));

        // Exactly one booking record is held, naming the patient and the slot chosen.
        List<JSONObject> bookings = server.records("reservation/callReservationForYuYueRecord");
        assertEquals(1, bookings.size());
        assertEquals("S3", bookings.get(0).getJSONObject("reservationDoctorHaoEntity").getString("scheduleID"));
        assertEquals("张三", bookings.get(0).getJSONObject("reservationEntity").getString("name"));

        // my bookings: the record tab lists it and opens its detail
        Activity mine = reservations(R.id.linear_resrecord);
        Activity record = pick(mine, R.id.list_resrecord, 0, 1);
        assertTrue(AppDriver.texts(record).contains("有效"));
        record.findViewById(R.id.tv_reservation_info_cancleorder).performClick();
        // Cancelling finishes the record screen, and the held booking's state becomes 0.
        assertTrue(AppDriver.until(record::isFinishing));
        assertEquals("0", server.records("reservation/callReservationForYuYueRecord").get(0).getString("state"));
    }

    /** The reservation main screen as the city grid's request screen opens it for a bound user, on the given tab. */
    private static Activity reservations(int tab) throws Exception {
        Activity request = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), ResRequestActivity.class));
        Activity main = AppDriver.follow(request);
        assertEquals(ResMainActivity.class, main.getClass());
        main.findViewById(tab).performClick();
        AppDriver.run(200);
        return main;
    }

    /** The held user logs in, opens 预约挂号 from the city grid and books for himself. */
    @Test
    public void theLoggedInUserBooksFromTheCityGrid() throws Exception {
        // The ID number is cleared, so the one sent later must come from the login rather than
        // from start().
        IpApplication.getInstance().setIdNumber("");
        Activity login = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        AppDriver.type(login, R.id.login_name, "13800000001");
        AppDriver.type(login, R.id.login_psw, "abc123");
        AppDriver.tap(login, R.id.btn_login);
        Activity main = AppDriver.follow(login);
        main.findViewById(R.id.layoutMyFamily).performClick();
        assertTrue(AppDriver.until(() -> AppDriver.texts(main).contains("张明")));
        main.findViewById(R.id.layoutCityChannel).performClick();
        GridView grid = (GridView) main.findViewById(R.id.grid_images);
        // A one-element array lets the lambda store the index it finds. -1 means not found yet, so
        // until keeps polling.
        int[] at = { -1 };
        assertTrue(AppDriver.until(() -> {
            List<CityMainName> entries = CityListProvider.getCityEntries(grid.getContext());
            // Walks the entries and the adapter together and stops at the shorter. If the name
            // appears twice, the last match wins.
            for (int i = 0; grid.getAdapter() != null && i < entries.size() && i < grid.getAdapter().getCount(); i++) {
                if ("预约挂号".equals(entries.get(i).getName())) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        }));
        // getChildAt counts visible children, which matches the adapter position while the grid is
        // at its top.
        grid.performItemClick(grid.getChildAt(at[0]), at[0], at[0]);
        Activity request = AppDriver.follow(main);
        assertTrue(AppDriver.texts(request).contains("预约挂号"));
        Activity reservations = AppDriver.follow(request);
        // The bind check carries the logged-in user's ID number, 320102198001011234, not the one
        // start() set.
        assertEquals("320102198001011234", server.last("reservation/queryReservationBind").field("idNumber"));
        assertEquals(ResMainActivity.class, reservations.getClass());
        AppDriver.run(200);
        AppDriver.shot(reservations, "city_res_main");
        assertTrue(AppDriver.texts(reservations).containsAll(java.util.Arrays.asList("选择医院", "搜索医生", "预约记录")));

        reservations.findViewById(R.id.relate_hos).performClick();
        Activity hospitals = AppDriver.follow(reservations);
        Activity offices = pick(hospitals, R.id.list_hos, 0, 2);
        Activity doctors = pick(offices, R.id.list_hostopial, 0, 2);
        Activity times = pick(doctors, R.id.list_searchresult, 0, 2);
        ListView slots = (ListView) times.findViewById(R.id.rcm_ListView);
        assertTrue(AppDriver.until(() -> slots.getAdapter() != null && slots.getAdapter().getCount() > 0));
        AppDriver.shot(times, "city_res_times");
        // The first slot is chosen this time. The patient shown is 张明, with the logged-in user's
        // ID number.
        slots.setItemChecked(0, true);
        times.findViewById(R.id.rcm_btnSubmit).performClick();
        Activity details = AppDriver.follow(times);
        assertTrue(AppDriver.until(() -> AppDriver.texts(details).contains("张明")));
        assertTrue(AppDriver.texts(details).contains("320102198001011234"));
        AppDriver.shot(details, "city_res_details");
        details.findViewById(R.id.res_btnsure).performClick();
        Activity success = AppDriver.follow(details);
        assertTrue(AppDriver.texts(success).contains("预约成功"));
        AppDriver.shot(success, "city_res_success");
        // The booking request carries the same ID number as the bind check.
        assertEquals("320102198001011234", server.last("reservation/callReservationForYuYue").field("iDNum"));
    }

    @Test
    public void aSearchedDoctorIsKeptAndFoundAmongTheFavourites() throws Exception {
        // Opened on the linear_resmy tab, where the doctor search entry is tapped.
        Activity main = reservations(R.id.linear_resmy);
        main.findViewById(R.id.relate_doctor).performClick();
        Activity search = AppDriver.follow(main);
        search.findViewById(R.id.btn_search).performClick();
        assertEquals("请输入要搜索的医生", AppDriver.lastToast());
        ((EditText) search.findViewById(R.id.edit_search)).setText("王");
        search.findViewById(R.id.btn_search).performClick();
        // Position 1 of the results is 王芳, whose doctor id, DR3, is what the keep request below
        // records.
        Activity times = pick(search, R.id.list_searchresult, 1, 2);
        assertEquals("王", server.last("reservation/queryHospitalDoctor").field("doctorName"));
        assertTrue(AppDriver.texts(times).contains("小儿哮喘"));
        // Slot texts end with two spaces and a time range.
        assertTrue(AppDriver.until(() -> AppDriver.texts(times).stream().anyMatch(t -> t.endsWith("  08:00-09:00"))));
        AppDriver.shot(times, "city_res_times_wangfang");
        ((android.widget.CheckBox) times.findViewById(R.id.rcm_cbCollect)).setChecked(true);
        assertTrue(AppDriver.until(() -> server.last("reservation/createHospitalKeep") != null));
        assertTrue(AppDriver.texts(times).contains("已收藏") && !AppDriver.texts(times).contains("收藏该医生")); // one word by the star
        AppDriver.run(200);
        List<JSONObject> keeps = server.records("reservation/queryKeepDoctor");
        assertEquals(1, keeps.size());
        assertEquals("DR3", keeps.get(0).getString("doctorID"));
        // After searching again, the same doctor's times screen shows her as kept.
        search.findViewById(R.id.btn_search).performClick(); // searched again, she shows as kept
        assertTrue(AppDriver.texts(pick(search, R.id.list_searchresult, 1, 2)).contains("已收藏"));

        Activity more = reservations(R.id.linear_resmore);
        // Positions on list_resmore, as this test uses them: 0 opens the patients, 1 the kept
        // doctors and 2 the kept departments. That is why position 1 needs at least 3 rows.
        Activity favourites = pick(more, R.id.list_resmore, 1, 3);
        ListView kept = (ListView) favourites.findViewById(R.id.list_docfav);
        assertTrue(AppDriver.until(() -> kept.getAdapter() != null && kept.getAdapter().getCount() == 1));
        assertTrue(AppDriver.texts(favourites).contains("王芳"));
        Activity keptTimes = pick(favourites, R.id.list_docfav, 0, 1); // the kept doctor shows as kept
        assertTrue(AppDriver.texts(keptTimes).contains("已收藏"));
        AppDriver.shot(keptTimes, "city_res_times_kept");
        Activity offices = pick(more, R.id.list_resmore, 2, 3);
        assertTrue(AppDriver.until(() -> AppDriver.texts(offices).contains("心内科")));
        assertTrue(AppDriver.texts(offices).contains("编辑"));
        AppDriver.shot(offices, "city_res_officefav");
        Activity cardiology = pick(offices, R.id.list_resofficefav, 0, 1);
        assertTrue(AppDriver.until(() -> AppDriver.texts(cardiology).contains("张伟")));
        // Tapping the kept department asks for its doctors with departmentID D11.
        assertEquals("D11", server.last("reservation/queryHospitalDoctor").field("departmentID"));
        Activity patients = pick(more, R.id.list_resmore, 0, 3);
        assertTrue(AppDriver.until(() -> AppDriver.texts(patients).contains("护照 E12345678")));
        assertTrue(AppDriver.texts(patients).contains("张三"));
        // Deleting 李梅 unbinds B2, and the server's patient list no longer holds her passport
        // number.
        delete(patients, "李梅");
        assertEquals("B2", server.last("user/unbindUserRealname").field("bindingId"));
        assertTrue(server.records("reservation/queryAllReservationBind").toString().indexOf("E12345678") < 0);
        // 添加就诊人 吴静, then delete her: the list, opened again, shows 张三 without her
        assertEquals(MENU, menu(patients, 0));
        // The add screen is launched by hand from the intent the menu started. Its result is then
        // handed back to the patient list with receiveResult, which makes the list show the new
        // patient.
        Intent adding = AppDriver.nextStarted(patients);
        Activity add = AppDriver.launch(adding);
        AppDriver.type(add, R.id.edit_username, "吴静");
        AppDriver.type(add, R.id.id_num, "32010219930909092X");
        AppDriver.type(add, R.id.phone_number, "13900000013");
        add.findViewById(R.id.res_btnsure).performClick();
        assertTrue(AppDriver.until(add::isFinishing));
        shadowOf(patients).receiveResult(adding, Activity.RESULT_OK, null);
        assertTrue(AppDriver.until(() -> AppDriver.texts(patients).contains("吴静")));
        delete(patients, "吴静");
        // Reopening the patient list from the more tab shows 张三 but not the deleted 吴静.
        Activity again = pick(more, R.id.list_resmore, 0, 3);
        assertTrue(AppDriver.until(() -> AppDriver.texts(again).contains("张三")));
        assertFalse(AppDriver.texts(again).contains("吴静"));
        AppDriver.shot(again, "city_res_patients");
    }

    /**
     * The three menu words in the order the popup shows them. Both menu and delete compare against
     * this list.
     */
    private static final List<String> MENU = Arrays.asList("添加就诊人", "删除就诊人", "取消");

    /** Taps the patient list's menu and its option at that index; returns the words the menu showed. */
    private static List<String> menu(Activity patients, int option) {
        patients.findViewById(R.id.btn_more).performClick();
        // The popup is found as the application's latest popup window. populateItems lays out its
        // rows so their texts can be read.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView options = (ListView) popup.findViewById(R.id.list_num_option);
        shadowOf(options).populateItems();
        List<String> words = AppDriver.texts(popup);
        // The item click passes a null view and uses the option index as both position and id.
        options.performItemClick(null, option, option);
        return words;
    }

    /** 删除就诊人: the menu's second option, the delete button of the row that shows the name, 确定. */
    private static void delete(Activity patients, String name) {
        assertEquals(MENU, menu(patients, 1));
        ListView rows = (ListView) patients.findViewById(R.id.list_res_patient);
        // Rows are laid out before the search. Every row whose texts include the name has its
        // delete button tapped.
        shadowOf(rows).populateItems();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppDriver.texts(rows.getChildAt(i)).contains(name)) {
                rows.getChildAt(i).findViewById(R.id.deletePatientButton).performClick();
            }
        }
        // Runs pending main-looper work so the confirm dialog exists before it is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView confirm = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.btn_no); // the left button confirms
        assertEquals("确定", confirm.getText().toString());
        confirm.performClick();
        // Waits until the name is gone from the whole screen, not only from the list.
        assertTrue(AppDriver.until(() -> !AppDriver.texts(patients).contains(name)));
    }

    @Test
    public void theRequestScreenRoutesByTheAccountFound() throws Exception {
        // no reservation account for this ID card: registration
        IpApplication.getInstance().setIdNumber("110101199901010099");
        IpApplication.getInstance().setTelPhone("13800000009");
        // With this new ID number no reservation account is found, so the request screen opens
        // ResRegisterActivity.
        Activity request = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), ResRequestActivity.class));
        Activity register = AppDriver.follow(request);
        assertEquals(ResRegisterActivity.class, register.getClass());
        register.findViewById(R.id.btn_register).performClick();
        Activity registered = AppDriver.follow(register);
        // The registered screen shows the ID number and phone set above, together with the text 0.
        assertTrue(AppDriver.until(() -> AppDriver.texts(registered).containsAll(java.util.Arrays.asList("110101199901010099", "13800000009", "0"))));

        // an account exists but is not bound to this user: its details, then the binding
        IpApplication.getInstance().setIdNumber("320104199002020022");
        request = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), ResRequestActivity.class));
        Activity rel = AppDriver.follow(request);
        assertTrue(AppDriver.texts(rel).contains("李四"));
        rel.findViewById(R.id.btn_rel).performClick();
        Activity main = AppDriver.follow(rel);
        // Binding sends the ID number of the account found, and the main screen then shows its
        // account name, person and ID number.
        assertEquals("320104199002020022", server.last("reservation/createReservationBind").field("idCardNumber"));
        assertTrue(AppDriver.until(() -> AppDriver.texts(main).containsAll(java.util.Arrays.asList("li4", "李四", "320104199002020022"))));
    }

    /** Back on the request screen before its check goes out: nothing is asked and no screen follows. */
    @Test
    public void backBeforeTheCheckSendsNothing() throws Exception {
        // The controller is kept so the lifecycle can be driven by hand after back is pressed.
        org.robolectric.android.controller.ActivityController<ResRequestActivity> request =
                org.robolectric.Robolectric.buildActivity(ResRequestActivity.class).setup();
        request.get().findViewById(R.id.back_layout).performClick();
        assertTrue(request.get().isFinishing());
        request.pause().stop().destroy();
        // 3500 ms of queued work run after destroy. Neither the bind query nor a next screen may
        // appear.
        AppDriver.run(3500);
        assertEquals(null, server.last("reservation/queryReservationBind"));
        assertEquals(null, shadowOf(request.get()).getNextStartedActivity());
    }

    @Test
    public void aPatientIsAddedOnlyWithAValidIdCard() throws Exception {
        Activity add = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), ResAddPatientActivity.class));
        ((EditText) add.findViewById(R.id.edit_username)).setText("Chen Jing");
        ((EditText) add.findViewById(R.id.id_num)).setText("32010219");
        ((EditText) add.findViewById(R.id.phone_number)).setText("13800000009");
        // An eight-character number is rejected on the device with a toast, and no binding request
        // is sent.
        add.findViewById(R.id.res_btnsure).performClick();
        assertEquals("身份证号格式不正确", AppDriver.lastToast());
        assertEquals(null, server.last("reservation/createReservationBind"));

        ((EditText) add.findViewById(R.id.id_num)).setText("32010219900303003X");
        add.findViewById(R.id.res_btnsure).performClick();
        assertTrue(AppDriver.until(add::isFinishing));
        List<JSONObject> patients = server.records("reservation/queryAllReservationBind");
        // The newest entry in the server's patient list is the one just added.
        JSONObject added = patients.get(patients.size() - 1);
        assertEquals("Chen Jing", added.getString("name"));
        // The stored idNumber and yuyueAccount are those of the user set in start(), not the typed
        // card number. Only the name is the one typed.
        assertEquals("320102198001010011", added.getString("idNumber"));
        assertEquals("zhang3", added.getString("yuyueAccount"));
    }
}

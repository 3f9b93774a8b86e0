package com.ixlavik.intelligenceportal.activity.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.ixlavik.intelligenceportal.AppDriver;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.city.reservation.ResAddPatientActivity;
import com.ixlavik.intelligenceportal.activity.city.reservation.ResHostopialActivity;
import com.ixlavik.stub.portal.PortalServer;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 预约挂号: hospital, department, doctor, time slot, patient, booking. */
@RunWith(RobolectricTestRunner.class)
public class ReservationJobTest {
    private PortalServer server;

    @Before
    public void start() throws Exception {
        server = PortalServer.start();
        IpApplication.getInstance().setIdNumber("320102198001010011");
    }

    @After
    public void stop() {
        server.stop();
    }

    private static Activity pick(Activity from, int listId, int position, int atLeast) throws Exception {
        ListView list = (ListView) from.findViewById(listId);
        assertTrue(AppDriver.until(() -> list.getAdapter() != null && list.getAdapter().getCount() >= atLeast));
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return AppDriver.follow(from);
    }

    @Test
    public void aSlotIsBookedForThePatient() throws Exception {
        Activity hospitals = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), ResHostopialActivity.class));
        Activity offices = pick(hospitals, R.id.list_hos, 0, 2);
        assertTrue(AppDriver.until(() -> AppDriver.texts(offices).contains("Dermatology")));
        Activity doctors = pick(offices, R.id.list_hostopial, 0, 2);
        Activity times = pick(doctors, R.id.list_searchresult, 0, 2);

        ListView slots = (ListView) times.findViewById(R.id.rcm_ListView);
        assertTrue(AppDriver.until(() -> slots.getAdapter() != null && slots.getAdapter().getCount() > 0));
        assertEquals(2, slots.getAdapter().getCount());
        times.findViewById(R.id.rcm_btnSubmit).performClick();
        assertEquals("请选择就诊时间", AppDriver.lastToast());
        slots.setItemChecked(1, true);
        times.findViewById(R.id.rcm_btnSubmit).performClick();

        Activity details = AppDriver.follow(times);
        assertTrue(AppDriver.until(() -> AppDriver.texts(details).contains("Zhang San")));
        details.findViewById(R.id.res_btnsure).performClick();
        Activity success = AppDriver.follow(details);
        assertTrue(AppDriver.texts(success).contains("R1000"));

        List<JSONObject> bookings = server.records("reservation/callReservationForYuYueRecord");
        assertEquals(1, bookings.size());
        assertEquals("S3", bookings.get(0).getJSONObject("reservationDoctorHaoEntity").getString("scheduleID"));
        assertEquals("Zhang San", bookings.get(0).getJSONObject("reservationEntity").getString("name"));

        success.findViewById(R.id.seemore).performClick();
        Activity record = AppDriver.follow(success);
        assertTrue(AppDriver.texts(record).contains("有效"));
        record.findViewById(R.id.tv_reservation_info_cancleorder).performClick();
        assertTrue(AppDriver.until(record::isFinishing));
        assertEquals("0", server.records("reservation/callReservationForYuYueRecord").get(0).getString("state"));
    }

    @Test
    public void aPatientIsAddedOnlyWithAValidIdCard() throws Exception {
        Activity add = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), ResAddPatientActivity.class));
        ((EditText) add.findViewById(R.id.edit_username)).setText("Chen Jing");
        ((EditText) add.findViewById(R.id.id_num)).setText("32010219");
        ((EditText) add.findViewById(R.id.phone_number)).setText("13800000009");
        add.findViewById(R.id.res_btnsure).performClick();
        assertEquals("身份证号格式不正确", AppDriver.lastToast());
        assertEquals(null, server.last("reservation/createReservationBind"));

        ((EditText) add.findViewById(R.id.id_num)).setText("32010219900303003X");
        add.findViewById(R.id.res_btnsure).performClick();
        assertTrue(AppDriver.until(add::isFinishing));
        List<JSONObject> patients = server.records("reservation/queryAllReservationBind");
        assertEquals(3, patients.size());
        assertEquals("Chen Jing", patients.get(2).getString("name"));
    }
}

/*
 * Runs two portal features against a local PortalServer that records each request by path. The
 * school test opens the search screen, checks the toasts for a search that lacks a district or a
 * school, picks from the popups that the area and school rows open, switches between school types,
 * and follows the search to its result; it also opens the result screen directly for a school with
 * nothing published. The report test goes from the tip screen through the reader offer to the
 * search, the report detail with its file download, and the settings that make the search upload
 * reports.
 */
package com.ixlavik.intelligenceportal.activity.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixlavik.intelligenceportal.AppDriver;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.city.docreport.DocReportMainActivity;
import com.ixlavik.intelligenceportal.activity.city.docreport.DocReportTipActivity;
import com.ixlavik.intelligenceportal.activity.city.school.SchoolSearchActivity;
import com.ixlavik.intelligenceportal.utils.PreferenceUtils;
import com.ixlavik.stub.portal.PortalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** School catchment search, document reports and the city jobs' further steps. */
@RunWith(RobolectricTestRunner.class)
public class CityMoreJobsTest {
    /**
     * Started before and stopped after each test; last(path) gives the latest request at that
     * path, null until one arrives, and field reads one of its parameters.
     */
    private PortalServer server;

    @Before
    public void start() throws Exception {
        server = PortalServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Launches the screen from an explicit intent, created, started and resumed through
     * AppDriver.launch.
     */
    private static Activity open(Class<? extends Activity> screen) throws Exception {
        return AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Picks the row of the picker popup that the tap on the given view opened. */
    private static void pickFromPopup(Activity a, int opener, int row, int rows) {
        a.findViewById(opener).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) pop.getContentView().findViewById(R.id.lv_hoditem_info);
        assertEquals(rows + 1, list.getAdapter().getCount()); // the rows and the cancel footer
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        assertTrue(!pop.isShowing());
    }

    @Test
    public void schoolCatchmentIsFoundForTheChosenDistrictAndSchool() throws Exception {
        Activity a = open(SchoolSearchActivity.class);
        // The districts request goes out when the screen opens; the short run after it lets its
        // reply fill the screen before the first search.
        assertTrue(AppDriver.until(() -> server.last("school/districts") != null));
        AppDriver.run(200);
        a.findViewById(R.id.btn_school_search).performClick();
        // A search with no district picked only shows a toast; no screen is followed here.
        assertEquals("请选择所在地区", AppDriver.lastToast());

        // Takes the first of two district rows; choosing it sends the schools request carrying
        // that district's id.
        pickFromPopup(a, R.id.rl_school_search_area, 0, 2);
        assertTrue(AppDriver.texts(a).contains("玄武区"));
        assertTrue(AppDriver.until(() -> server.last("school/schools") != null));
        assertEquals("320102", server.last("school/schools").field("districtId"));
        a.findViewById(R.id.btn_school_search).performClick();
        assertEquals("请选择学校", AppDriver.lastToast());

        // middle schools: the list is asked again for that type and the choice is dropped
        a.findViewById(R.id.linear_mid).performClick();
        // Switching to middle schools sends the schools request again with schoolType "1", and the
        // popup then holds a single school.
        assertTrue(AppDriver.until(() -> "1".equals(server.last("school/schools").field("schoolType"))));
        AppDriver.run(200);
        pickFromPopup(a, R.id.rl_school_search_schoole, 0, 1);
        assertTrue(AppDriver.texts(a).contains("玄武中学"));
        // Switching back to primary clears the shown school and asks again with schoolType "0", so
        // a school must be picked again before the search.
        a.findViewById(R.id.linear_pri).performClick();
        assertTrue(!AppDriver.texts(a).contains("玄武中学"));
        assertTrue(AppDriver.until(() -> "0".equals(server.last("school/schools").field("schoolType"))));
        AppDriver.run(200);
        pickFromPopup(a, R.id.rl_school_search_schoole, 0, 1);
        a.findViewById(R.id.btn_school_search).performClick();

        // The search starts the result screen, whose texts come from the detail request for school
        // SC1.
        Activity result = AppDriver.follow(a);
        assertTrue(AppDriver.until(() -> AppDriver.texts(result).contains("施教区：玄武门至太平北路")));
        assertTrue(AppDriver.texts(result).contains("2026年招生公告"));
        assertEquals("SC1", server.last("school/queryDetailBySchoolId").field("schoolId"));

        // a school with nothing published says so
        Intent other = new Intent(RuntimeEnvironment.getApplication(), com.ixlavik.intelligenceportal.activity.city.school.SchoolSearchresultActivity.class)
                .putExtra("schoolId", "SC3").putExtra("districtId", "320104").putExtra("schoolType", "0");
        // Launched directly with schoolId, districtId and schoolType extras, without going through
        // the search screen.
        Activity empty = AppDriver.launch(other);
        assertTrue(AppDriver.until(() -> AppDriver.texts(empty).contains("暂无相关发布！")));
        assertTrue(AppDriver.texts(empty).contains("施教区：夫子庙地区"));
    }

    @Test
    public void docReportTipLeadsToTheReportAndItsFile() throws Exception {
        IpApplication.getInstance().setRealNameState("0");
        Activity tip = open(DocReportTipActivity.class);
        ((CheckBox) tip.findViewById(R.id.check_two)).setChecked(true);
        tip.findViewById(R.id.check_detail).performClick();
        // 1.7 s of looper time lets delayed work started by the detail tap run before the latest
        // dialog is read.
        AppDriver.run(1700);
        // no reader installed: the dialog offers it, and going on opens the search
        Dialog offer = ShadowDialog.getLatestDialog();
        // Cancelling the offer goes on without the reader; the preferences then hold isNext "1"
        // and isRemember "0", the latter following the first box, which was left unchecked.
        offer.findViewById(R.id.gridview_dialog_cancel).performClick();
        assertEquals("1", PreferenceUtils.getData(tip, "String", "isNext"));
        assertEquals("0", PreferenceUtils.getData(tip, "String", "isRemember"));
        Activity main = AppDriver.follow(tip);

        ((EditText) main.findViewById(R.id.name_report)).setText("张三");
        ((EditText) main.findViewById(R.id.report_num)).setText("M20261201");
        // The search uses the name and report number typed above; success is seen through the
        // toast, and confirming the dialog that follows opens the detail screen.
        main.findViewById(R.id.report_search).performClick();
        assertTrue(AppDriver.until(() -> "查询成功".equals(AppDriver.lastToast())));
        Dialog reader = ShadowDialog.getLatestDialog();
        reader.findViewById(R.id.btn_confirm).performClick();
        Activity detail = AppDriver.follow(main);
        assertTrue(AppDriver.texts(detail).contains("张三"));
        assertTrue(AppDriver.texts(detail).contains("M20261201"));
        // With isRemember "0" the search uploads nothing.
        assertNull(server.last("medicare/uploadMedicare"));

        detail.findViewById(R.id.check_detail).performClick();
        // The file button starts an ACTION_VIEW intent of type application/x-cebx, after a
        // download request for the report's file path.
        Intent view = AppDriver.nextStarted(detail);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/x-cebx", view.getType());
        assertEquals("medicare/M20261201.cebx", server.last("commons/download").field("filePath"));

        // settings: keeping reports makes the next search upload the report before showing it
        main.findViewById(R.id.text_setting).performClick();
        Activity settings = AppDriver.follow(main);
        // The settings screen shows the second-box choice made on the tip screen.
        assertTrue(((CheckBox) settings.findViewById(R.id.check_two)).isChecked());
        ((CheckBox) settings.findViewById(R.id.check_one)).setChecked(true);
        // btn_left saves the settings, turning isRemember to "1".
        settings.findViewById(R.id.btn_left).performClick();
        assertEquals("1", PreferenceUtils.getData(settings, "String", "isRemember"));
        main.findViewById(R.id.report_search).performClick();
        // The next search uploads the report by its file path.
        assertTrue(AppDriver.until(() -> server.last("medicare/uploadMedicare") != null));
        assertEquals("medicare/M20261201.cebx", server.last("medicare/uploadMedicare").field("path"));
        // the report screen's upload button: the report is kept in the account once
        detail.findViewById(R.id.save_report).performClick();
        assertTrue(AppDriver.until(() -> "上传成功".equals(AppDriver.lastToast())));
        // Still a single upload record after both the search's upload and the button press, and
        // its medinum is the report number.
        assertEquals(1, server.records("medicare/uploadMedicare").size());
        assertEquals("M20261201", server.records("medicare/uploadMedicare").get(0).optString("medinum"));
    }
}

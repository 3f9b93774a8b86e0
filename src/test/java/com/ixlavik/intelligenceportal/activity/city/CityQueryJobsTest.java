/*
 * Robolectric tests that open the city channel's query screens one at a time against a
 * PortalServer that is started before each test and stopped after it. Each test types into a
 * screen's fields, taps its buttons and checks the toasts, tip dialogs, list rows, drawn pixels
 * and web pages that result. server.records(path) is the list of entries the server holds for a
 * path, and some tests add to it before opening a screen. server.last(path) is the latest request
 * sent to that path, or null when none was sent. AppDriver launches screens, waits on conditions,
 * runs queued work, follows to the next started screen and collects the texts shown.
 */
package com.ixlavik.intelligenceportal.activity.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.AppDriver;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.city.citymedicine.MedicineMainActivity;
import com.ixlavik.intelligenceportal.activity.city.cloudcab.CloudCabActivity;
import com.ixlavik.intelligenceportal.activity.city.docreport.DocReportMainActivity;
import com.ixlavik.intelligenceportal.activity.city.flight.FlightMainActivity;
import com.ixlavik.intelligenceportal.activity.city.train.TrainQueryActivity;
import com.ixlavik.intelligenceportal.activity.city.hotconcern.HotConcernActivity;
import com.ixlavik.intelligenceportal.activity.city.communicatematrix.NewCommMatrixMainActivity;
import com.ixlavik.intelligenceportal.activity.city.sitemonitor.SiteMonitorMainActivity;
import com.ixlavik.intelligenceportal.activity.city.weather.WeatherActivity;
import com.ixlavik.stub.portal.PortalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The city channel's query screens, each opened as the city grid opens it. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class CityQueryJobsTest {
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
     * Builds an explicit intent for the screen class and launches it through AppDriver. The cast
     * fails the test if what comes back is not that class.
     */
    private static <T extends Activity> T open(Class<T> screen) throws Exception {
        return screen.cast(AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), screen)));
    }

    /** The message of the tip dialog the screen shows under this tag, once it is up. */
    private static String dialogMessage(FragmentActivity activity, String tag) {
        // This waits for the fragment to be added under the tag. If it never appears, the lookup
        // below gives null and the test fails when it reads the dialog.
        AppDriver.until(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Runs 100 ms of queued work so the dialog's views exist before their texts are read.
        AppDriver.run(100);
        // The OK button's text is checked on every call, so every tip dialog read here must carry
        // 确定.
        assertEquals("确定", ((TextView) dialog.getDialog().findViewById(R.id.btn_ok)).getText().toString());
        return ((TextView) dialog.getDialog().findViewById(R.id.confirmtipdialog_message)).getText().toString();
    }

    /** The screen's title reads on its bar: their brightness differs clearly. */
    private static boolean readsOnItsBar(Activity a, int title) {
        // The title's parent is taken as the bar. Its background must be a plain ColorDrawable, or
        // the cast below throws.
        TextView t = (TextView) a.findViewById(title);
        int bar = ((android.graphics.drawable.ColorDrawable) ((android.view.View) t.getParent()).getBackground()).getColor();
        // For example, white text (brightness 1.0) on a bar of brightness 0.5 differs by 0.5,
        // which passes; a difference of 0.4 or less fails.
        return Math.abs(brightness(bar) - brightness(t.getCurrentTextColor())) > 0.4;
    }

    /**
     * getLocationInWindow fills [x, y] in window pixels. Only x is kept, for the left-to-right
     * order and column checks below.
     */
    private static int x(android.view.View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[0];
    }

    private static double brightness(int c) {
        // Weights red, green and blue by 0.299, 0.587 and 0.114 and divides by 255, giving 0.0 for
        // black and 1.0 for white.
        return (0.299 * android.graphics.Color.red(c) + 0.587 * android.graphics.Color.green(c) + 0.114 * android.graphics.Color.blue(c)) / 255;
    }

    @Test
    public void idCardIsCheckedAgainstTheRegister() throws Exception {
        // The ten-digit number is turned away with a toast before anything is sent. The
        // eighteen-digit one reaches the server, and its answer comes back in the tip dialog.
        IdQueryActivity a = open(IdQueryActivity.class);
        ((EditText) a.findViewById(R.id.name_edit)).setText("张三");
        ((EditText) a.findViewById(R.id.id_car_num_edit)).setText("3201021980");
        a.findViewById(R.id.ip_widget_btn_login).performClick();
        assertEquals("身份证号格式不正确", AppDriver.lastToast());
        // No identity/queryIdentity request was recorded, so the short number was rejected on the
        // device.
        assertEquals(null, server.last("identity/queryIdentity"));

        ((EditText) a.findViewById(R.id.id_car_num_edit)).setText("320102198001010011");
        a.findViewById(R.id.ip_widget_btn_login).performClick();
        assertEquals("此身份证信息正确！", dialogMessage(a, "UnCompletedDialog"));
    }

    @Test
    public void sameNamesAreCounted() throws Exception {
        QuerySameNameActivity a = open(QuerySameNameActivity.class);
        ((EditText) a.findViewById(R.id.name_edit)).setText("王芳");
        a.findViewById(R.id.query_btn).performClick();
        // The head count comes in the tip dialog's message, read through the same helper as the ID
        // card check.
        assertEquals("南京共有37位王芳。", dialogMessage(a, "UnCompletedDialog"));
    }

    @Test
    public void medicinesAreSearchedByName() throws Exception {
        // Three searches in turn: an empty field, a single character, then a full name. Only the
        // last one opens the result screen.
        MedicineMainActivity main = open(MedicineMainActivity.class);
        assertTrue(AppDriver.until(() -> AppDriver.texts(main).contains("阿司匹林片"))); // the hot list
        assertTrue(AppDriver.texts(main).contains("清除")); // the clear button's word
        main.findViewById(R.id.medicine_search_btn).performClick();
        assertEquals("请输入要查询的药品名！", AppDriver.lastToast());
        ((EditText) main.findViewById(R.id.medicine_ev_1)).setText("A");
        // Lets 600 ms of queued work run after typing, before the tap, so whatever the screen does
        // on a text change has finished.
        AppDriver.run(600);
        main.findViewById(R.id.medicine_search_btn).performClick();
        assertEquals("请输入两个以上字符！", AppDriver.lastToast());
        ((EditText) main.findViewById(R.id.medicine_ev_1)).setText("阿莫西林");
        AppDriver.run(600);
        main.findViewById(R.id.medicine_search_btn).performClick();
        // follow returns the screen that the tap started, which here is the result list.
        Activity a = AppDriver.follow(main);
        ListView list = (ListView) a.findViewById(R.id.listview_medisearch);
        assertTrue(AppDriver.until(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2));
        assertEquals("阿莫西林", server.last("city/mediprice/queryMedi").field("mediName"));
        assertTrue(AppDriver.until(() -> AppDriver.texts(a).contains("共找到2条结果")));
        java.util.List<String> rows = AppDriver.texts(a);   // a row: the name, then its class and self-paid ratio
        // A row's three texts appear in order, so the sublist starts at the name's index and
        // covers the next two texts.
        assertEquals(java.util.Arrays.asList("阿莫西林颗粒", "乙类", "10%"), rows.subList(rows.indexOf("阿莫西林颗粒"), rows.indexOf("阿莫西林颗粒") + 3));
        AppDriver.shot(a, "city_medicine_search");
        // The row view is built fresh from the adapter, and position 1 is passed as both position
        // and id.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Activity detail = AppDriver.follow(a);
        assertTrue(AppDriver.texts(detail).contains("阿莫西林颗粒"));
        assertTrue(AppDriver.texts(detail).contains("10%"));
    }

    /** A self-paid ratio such as 0.29 shows as 29% in the list and in the detail. */
    @Test
    public void aRatioOfHundredthsShowsItsWholePercent() throws Exception {
        // The seeded payPropo is the string 0.29. In double arithmetic 0.29 * 100 is
        // 28.999999999999996, so a conversion that truncates would give 28. Both checks below
        // require 29%.
        server.records("city/mediprice/queryMedi").add(new org.json.JSONObject()
                .put("mediName", "布洛芬缓释胶囊").put("commonName", "布洛芬").put("markType", "乙")
                .put("payType", "乙类").put("payPropo", "0.29").put("isMediShow", "是").put("remark", "0.3g x 20"));
        MedicineMainActivity main = open(MedicineMainActivity.class);
        ((EditText) main.findViewById(R.id.medicine_ev_1)).setText("布洛芬");
        AppDriver.run(600);
        main.findViewById(R.id.medicine_search_btn).performClick();
        Activity a = AppDriver.follow(main);
        ListView list = (ListView) a.findViewById(R.id.listview_medisearch);
        assertTrue(AppDriver.until(() -> AppDriver.texts(a).contains("布洛芬缓释胶囊")));
        assertTrue(AppDriver.texts(a).contains("29%"));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(AppDriver.texts(AppDriver.follow(a)).contains("29%"));
    }

    @Test
    public void weatherShowsTodayForecastAndAir() throws Exception {
        WeatherActivity a = open(WeatherActivity.class);
        // The city name shows only once the forecast has arrived; the checks after it read the
        // same screen.
        assertTrue(AppDriver.until(() -> AppDriver.texts(a).contains("南京")));
        assertTrue(AppDriver.texts(a).contains("北风3级"));
        assertTrue(AppDriver.texts(a).contains("当前温度：6℃"));
        AppDriver.shot(a, "city_weather");
        assertTrue(AppDriver.texts(a).contains("小雨"));
        // each day's icon shows its weather's art: 晴 orange, 多云 light grey, 小雨 blue, 阴 dark grey, 晴
        java.util.List<Integer> art = new java.util.ArrayList<>();
        // The icons for today and the four following days. Each icon is drawn to a bitmap and its
        // centre pixel is sampled.
        for (int id : new int[] {R.id.today_weather_img, R.id.mt_weather_img, R.id.ht_weather_weather_img, R.id.dht_weather_weather_img, R.id.ddht_weather_weather_img}) {
            android.graphics.Bitmap icon = AppDriver.drawn(a.findViewById(id));
            art.add(icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
        }
        assertEquals(java.util.Arrays.asList(0xFFFF9800, 0xFFBDBDBD, 0xFF2196F3, 0xFF616161, 0xFFFF9800), art);
        assertTrue(AppDriver.texts(a).contains("86"));
        // The AQI figure 86 is on screen, and the yearly AQI request was made.
        assertNotNull(server.last("city/weather/getAqiForYear"));
        // AQI 86 is in the 51-100 band: the index takes that band's colour
        assertEquals(a.getResources().getColor(0x7f070116), ((TextView) a.findViewById(R.id.wuranzhishu)).getCurrentTextColor());
        // the monitoring points' list, and one point's own day of readings
        a.findViewById(R.id.aqi_data).performClick();
        ExpandableListView points = (ExpandableListView) a.findViewById(R.id.point_list);
        // The point list has its two groups as soon as the AQI area is tapped. The waits below are
        // only for the rows' texts.
        assertEquals(2, points.getExpandableListAdapter().getGroupCount());
        assertTrue(AppDriver.until(() -> AppDriver.texts(a).contains("迈皋桥")));
        java.util.List<String> shown = AppDriver.texts(a);
        // A point row reads name, then reading, then level, so the three texts follow 迈皋桥's index.
        assertEquals(java.util.Arrays.asList("迈皋桥", "105", "轻度污染"), shown.subList(shown.indexOf("迈皋桥"), shown.indexOf("迈皋桥") + 3));
        points.expandGroup(1);
        // Expanding group 1 asks for that point's 24-hour readings, and the request names 迈皋桥.
        assertTrue(AppDriver.until(() -> "迈皋桥".equals(server.last("city/weather/getAqiFor24").field("point"))));
        // the opened point's own row repeats its reading under its name
        assertTrue(AppDriver.until(() -> java.util.Collections.frequency(AppDriver.texts(a), "105") == 2));
    }

    @Test
    public void cloudCabinetsOfTheUserAreListed() throws Exception {
        // The phone number is set before the screen opens, so it is in place when the cabinet list
        // is requested.
        IpApplication.getInstance().setTelPhone("13800000001");
        CloudCabActivity a = open(CloudCabActivity.class);
        ListView list = (ListView) a.findViewById(R.id.list_cloud);
        assertTrue(AppDriver.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        // The texts are joined with a separator, so the phrase matches even when it sits inside a
        // longer text.
        assertTrue(String.join("|", AppDriver.texts(a)).contains("中央路8号的鼓楼云柜"));
        // the detail shows the parcel's pick-up code as a QR image
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Activity detail = AppDriver.follow(a);
        android.graphics.Bitmap code = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView)
                detail.findViewById(R.id.img_code)).getDrawable()).getBitmap();
        // Copies every pixel as an ARGB int, row by row, into one array of width × height entries.
        int[] px = new int[code.getWidth() * code.getHeight()];
        code.getPixels(px, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // ZXing turns the pixels into luminance, binarizes them and decodes. decode throws when no
        // code is found, which fails the test.
        com.google.zxing.BinaryBitmap image = new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(code.getWidth(), code.getHeight(), px)));
        assertEquals("EBOX-0002-1290", new com.google.zxing.MultiFormatReader().decode(image).getText());
    }

    @Test
    public void communicationMatrixLeadsToAPersonsContacts() throws Exception {
        NewCommMatrixMainActivity a = open(NewCommMatrixMainActivity.class);
        ListView orgs = (ListView) a.findViewById(R.id.comm_main_list);
        // Two organisations are listed. The text after an organisation's name is its head count in
        // brackets.
        assertTrue(AppDriver.until(() -> orgs.getAdapter() != null && orgs.getAdapter().getCount() == 2));
        assertEquals("(3人)", AppDriver.texts(a).get(AppDriver.texts(a).indexOf("组委会") + 1));
        orgs.performItemClick(orgs.getAdapter().getView(0, null, orgs), 0, 0);
        Activity stadiums = AppDriver.follow(a);
        assertTrue(AppDriver.until(() -> AppDriver.texts(stadiums).contains("青奥村")));
        ListView sites = (ListView) stadiums.findViewById(R.id.listView);
        sites.performItemClick(sites.getAdapter().getView(0, null, sites), 0, 0);
        Activity persons = AppDriver.follow(stadiums);
        assertTrue(AppDriver.until(() -> AppDriver.texts(persons).contains("刘洋")));
        // The person list was asked for the site that was tapped, the first one, whose id is S1.
        assertEquals("S1", server.last("city/comunication/getPersonList").field("siteId"));
        ListView people = (ListView) persons.findViewById(R.id.comm_main_list);
        people.performItemClick(people.getAdapter().getView(0, null, people), 0, 0);
        Activity detail = AppDriver.follow(persons);
        assertTrue(AppDriver.until(() -> AppDriver.texts(detail).contains("chen.hui@example.org")));
        assertTrue(AppDriver.texts(detail).contains("场馆经理"));

        // a search by name from the main screen, once with nothing typed
        a.findViewById(R.id.comm_serach_btn).performClick();
        // An empty search field gives a toast and opens no result screen. A one-character name
        // then opens it.
        assertEquals("请输入搜索内容", AppDriver.lastToast());
        ((EditText) a.findViewById(R.id.comm_search_edit)).setText("赵");
        a.findViewById(R.id.comm_serach_btn).performClick();
        Activity found = AppDriver.follow(a);
        assertTrue(AppDriver.until(() -> AppDriver.texts(found).contains("赵敏")));
        // The search result holds matches for the typed character only, so 陈辉 from the browse path
        // is absent.
        assertTrue(!AppDriver.texts(found).contains("陈辉"));
    }

    @Test
    public void siteMonitoringExpandsAVenueIntoItsCameras() throws Exception {
        SiteMonitorMainActivity a = open(SiteMonitorMainActivity.class);
        // The title must read against its bar; the same check is used for the hot-concern and
        // report screens.
        assertTrue(readsOnItsBar(a, R.id.text_title));
        ExpandableListView venues = (ExpandableListView) a.findViewById(R.id.monitor_list);
        assertTrue(AppDriver.until(() -> venues.getExpandableListAdapter() != null));
        assertEquals(2, venues.getExpandableListAdapter().getGroupCount());
        // a venue row: its name, then the count of its cameras, then the arrow, each beside the last
        android.view.View venue = venues.getChildAt(0);
        assertEquals("奥体中心", ((TextView) venue.findViewById(R.id.site_name)).getText().toString());
        // The count's left edge is at or past the name's right edge. The next line checks the
        // arrow against the count the same way.
        assertTrue(x(venue.findViewById(R.id.monitor_count)) >= x(venue.findViewById(R.id.site_name)) + venue.findViewById(R.id.site_name).getWidth());
        assertTrue(x(venue.findViewById(R.id.arrow)) >= x(venue.findViewById(R.id.monitor_count)) + venue.findViewById(R.id.monitor_count).getWidth());
        venues.expandGroup(0);
        assertTrue(AppDriver.until(() -> venues.getExpandableListAdapter().getChildrenCount(0) == 2));
        // Expanding venue 0 requests its cameras with cgId C1, and two child rows appear.
        assertEquals("C1", server.last("spjk/queryAllSpjkDetail").field("cgId"));
    }

    @Test
    public void flightsArrivingAreListed() throws Exception {
        Activity a = open(FlightMainActivity.class);
        assertTrue(AppDriver.until(() -> AppDriver.texts(a).contains("CA1501")));
        // The list that opens first is loaded with infotype 1.
        assertEquals("1", server.last("city/flight/queryLeftArrive").field("infotype"));
        assertTrue(!AppDriver.texts(a).contains("MU2801"));
        // a row's values stand under their headers: 始发站, 计划/变更/实际降落, then 状态 after them
        ListView rows = (ListView) a.findViewById(R.id.flightStatusContentListview);
        // Header views come first among the list's children, so the first data row sits at index
        // getHeaderViewsCount().
        android.view.View row = rows.getChildAt(rows.getHeaderViewsCount());
        int[][] columns = {{R.id.title_03, R.id.tv_mudizhan}, {R.id.title_04, R.id.tv_jihuaqifei},
            {R.id.title_05, R.id.tv_biangengqifei}, {R.id.title_06, R.id.tv_shijiqifei}};
        for (int[] c : columns) {
            // Each value's left edge matches its header's left edge in window coordinates.
            assertEquals(x(a.findViewById(c[0])), x(row.findViewById(c[1])));
        }
        assertEquals("北京", ((TextView) row.findViewById(R.id.tv_mudizhan)).getText().toString());
        // The status starts at or after the right edge of the last time header.
        assertTrue(x(row.findViewById(R.id.tv_zhuangtai)) >= x(a.findViewById(R.id.title_06)) + a.findViewById(R.id.title_06).getWidth());
        a.findViewById(R.id.radio_flight).performClick();
        AppDriver.run(100);
        android.webkit.WebView page = (android.webkit.WebView) a.findViewById(R.id.content_webview);
        // Robolectric's WebView shadow records the last URL passed to it, which is read here
        // without any network.
        assertEquals("http://m.ctrip.com/webapp/flight", org.robolectric.Shadows.shadowOf(page).getLastLoadedUrl());
    }

    /** A status naming a cancellation turns red; a flight without a status yet does not. */
    @Test
    public void onlyCancelledOrDelayedFlightsAreRed() throws Exception {
        // Two arrivals are seeded: MU2855 with an empty status and HU7601 marked as cancelled.
        // They join whatever rows the server already holds.
        server.records("city/flight/queryLeftArrive").add(new org.json.JSONObject().put("infotype", "1")
                .put("hangbanhao", "MU2855").put("shifazhan", "上海").put("jihuajiangluo", "12:00").put("zhuangtai", ""));
        server.records("city/flight/queryLeftArrive").add(new org.json.JSONObject().put("infotype", "1")
                .put("hangbanhao", "HU7601").put("shifazhan", "海口").put("jihuajiangluo", "13:00").put("zhuangtai", "航班取消"));
        Activity a = open(FlightMainActivity.class);
        assertTrue(AppDriver.until(() -> AppDriver.texts(a).contains("HU7601")));
        ListView rows = (ListView) a.findViewById(R.id.flightStatusContentListview);
        int red = a.getResources().getColor(R.color.red);
        // Walks every data row on screen, past the headers, including rows not seeded here.
        for (int i = rows.getHeaderViewsCount(); i < rows.getChildCount(); i++) {
            String no = ((TextView) rows.getChildAt(i).findViewById(R.id.matrix_contact_to)).getText().toString();
            int color = ((TextView) rows.getChildAt(i).findViewById(R.id.tv_zhuangtai)).getCurrentTextColor();
            // The flight number is the failure message. Red must be true for HU7601 and false for
            // every other row shown.
            assertEquals(no, "HU7601".equals(no), color == red);
        }
    }

    @Test
    public void hotConcernsOpenTheirDetail() throws Exception {
        HotConcernActivity a = open(HotConcernActivity.class);
        ListView spots = (ListView) a.findViewById(R.id.hot_search_list);
        // The second spot is tapped, so its id, HS2, must be the one the detail request carries.
        assertTrue(AppDriver.until(() -> spots.getAdapter() != null && spots.getAdapter().getCount() == 2));
        spots.performItemClick(spots.getAdapter().getView(1, null, spots), 1, 1);
        Activity detail = AppDriver.follow(a);
        assertTrue(AppDriver.until(() -> server.last("hotspot/queryHotspotDetail") != null));
        assertEquals("HS2", server.last("hotspot/queryHotspotDetail").field("hotspotId"));
        assertTrue(AppDriver.texts(detail).contains("冬季取暖补贴"));
        assertTrue(readsOnItsBar(detail, R.id.title_txt));
        // page reads the HTML loaded into the detail's WebView.
        assertTrue(AppDriver.page((android.webkit.WebView) detail.findViewById(R.id.hot_webview)).contains("<h3>冬季取暖补贴</h3>"));
    }

    @Test
    public void docReportNeedsBothFieldsAndAKnownNumber() throws Exception {
        DocReportMainActivity a = open(DocReportMainActivity.class);
        assertTrue(readsOnItsBar(a, R.id.title));
        ((EditText) a.findViewById(R.id.name_report)).setText("张三");
        // With only a name filled in, the search stops at a toast asking for the number. With an
        // unknown number it shows the tip dialog.
        a.findViewById(R.id.report_search).performClick();
        assertEquals("请输入医检单号", AppDriver.lastToast());
        ((EditText) a.findViewById(R.id.report_num)).setText("M0000");
        a.findViewById(R.id.report_search).performClick();
        assertEquals("姓名或医检单号错误，请重新输入。", dialogMessage(a, "UnCompletedDialog"));
        // The setting link opens another screen whose title must also read on its bar.
        a.findViewById(R.id.text_setting).performClick();
        assertTrue(readsOnItsBar(AppDriver.follow(a), R.id.title));
    }

    @Test
    public void trainQueryShowsTheTicketPage() throws Exception {
        Activity a = open(TrainQueryActivity.class);
        android.webkit.WebView page = (android.webkit.WebView) a.findViewById(R.id.webview_train);
        // Only the URL's prefix is checked, so any path or query that follows it passes.
        assertTrue(org.robolectric.Shadows.shadowOf(page).getLastLoadedUrl().startsWith("https://m.tieyou.com/"));
    }

    @Test
    public void convenientTipsOpenTheirDetail() throws Exception {
        ConvenientTipActivity a = open(ConvenientTipActivity.class);
        ListView tips = (ListView) a.findViewById(R.id.tip_list);
        // At least two rows are needed, because the second one is tapped below.
        assertTrue(AppDriver.until(() -> tips.getAdapter() != null && tips.getAdapter().getCount() >= 2));
        // the rows show each tip's title and date
        assertTrue(AppDriver.until(() -> AppDriver.texts(a).contains("玄武区周二停水")));
        // The date is shown with its label in front, as one text.
        assertTrue(AppDriver.texts(a).contains("发布日期：2026-12-05"));
        AppDriver.shot(a, "city_tips");
        tips.performItemClick(tips.getAdapter().getView(1, null, tips), 1, 1);
        Activity detail = AppDriver.follow(a);
        assertTrue(AppDriver.until(() -> AppDriver.texts(detail).contains("玄武区周二停水")));
    }
}

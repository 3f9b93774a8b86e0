/*
 * Drives the weather-station screens under Robolectric against a stub PortalServer: binding by
 * device number, the family's station list, one station's readings, and its charts. Each screen is
 * built from the intent the previous one started, so the flow runs in order, and waitFor lets the
 * main looper run until the server's replies have reached the views. checkCharts and reach check
 * the drawn charts by rendering each chart view to a bitmap and finding how far along the x axis
 * its line colour reaches. Each test gets a new server, and the real-name state is set to "1"
 * before each test; the advert test changes it.
 */
package com.ixlavik.intelligenceportal.activity.family.sinaweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.AppDriver;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.stub.portal.PortalServer;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Weather station: bind a station by its device number, list it, view its readings and their charts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeatherStationJobTest {

    private PortalServer server;

    @Before
    public void start() throws Exception {
        server = PortalServer.start();
        // Reset before every test because familyWithoutStationGetsTheAdvert changes it to "2".
        IpApplication.getInstance().setRealNameState("1");
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Polls up to 400 times, idling the main looper and sleeping 20 ms each round, about 8 seconds
     * in all; the call after the loop checks once more and fails with timed out if the condition
     * is still false. The looper is idled because tasks posted to the main thread run only when it
     * is idled.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.call());
    }

    @Test
    public void bindListAndViewStation() throws Exception {
        // This intent, with family F1001, is reused for the second bind, so both stations end up
        // in the same family's list.
        Intent open = new Intent().putExtra("familyId", "F1001");
        final SinaWeatherBindActivity bind = Robolectric.buildActivity(SinaWeatherBindActivity.class, open).setup().get();
        EditText number = (EditText) bind.findViewById(R.id.bind_sina_account);
        EditText name = (EditText) bind.findViewById(R.id.bind_sina_nickname);

        AppDriver.shot(bind, "family_weather_bind");
        number.setText("WS20001");
        bind.findViewById(R.id.sinaweather_bind).performClick();
        // A device number without a nickname is refused with a toast, so no wait is needed.
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());

        name.setText("阳台");
        number.setText("WS99999");
        bind.findViewById(R.id.sinaweather_bind).performClick();
        // An unknown device number is the server's answer, so this toast is waited for.
        waitFor(() -> "此设备号不存在，请重新输入".equals(ShadowToast.getTextOfLatestToast()));

        number.setText("WS20001");
        bind.findViewById(R.id.sinaweather_bind).performClick();
        // A successful bind finishes the bind screen and starts the station list; that intent is
        // used to build the next activity.
        waitFor(bind::isFinishing);
        Intent toList = shadowOf(bind).getNextStartedActivity();
        assertEquals(SinaWeatherActivity.class.getName(), toList.getComponent().getClassName());

        final SinaWeatherActivity list = Robolectric.buildActivity(SinaWeatherActivity.class, toList).setup().get();
        final ListView stations = (ListView) list.findViewById(R.id.sina_list);
        waitFor(() -> stations.getAdapter() != null && stations.getAdapter().getCount() == 1);
        AppDriver.shot(list, "family_weather_list");
        // populateItems lays out the rows so that performItemClick can click position 0.
        shadowOf(stations).populateItems();
        shadowOf(stations).performItemClick(0);
        Intent toView = shadowOf(list).getNextStartedActivity();

        final SinaWeatherViewActivity view = Robolectric.buildActivity(SinaWeatherViewActivity.class, toView).setup().get();
        final TextView inside = (TextView) view.findViewById(R.id.inside_temperature);
        // The readings arrive asynchronously; contentEquals compares the CharSequence text without
        // turning it into a String.
        waitFor(() -> "21.5℃".contentEquals(inside.getText()));
        assertEquals("阳台", ((TextView) view.findViewById(R.id.title_name)).getText().toString());
        assertEquals("多云", ((TextView) view.findViewById(R.id.outside_weather_text)).getText().toString());
        AppDriver.shot(view, "family_weather_view");

        // The outside panel opens the chart screen on its outdoor view, where other_layout is
        // visible.
        view.findViewById(R.id.rel_outside).performClick();
        Intent toChart = shadowOf(view).getNextStartedActivity();
        final SinaWeatherChartActivity chart = Robolectric.buildActivity(SinaWeatherChartActivity.class, toChart).setup().get();
        assertEquals("1021hPa", ((TextView) chart.findViewById(R.id.pressure_text)).getText().toString());
        checkCharts(chart, "family_weather_chart");   // 室外: readings 16:00 to 08:00
        assertEquals(View.VISIBLE, chart.findViewById(R.id.other_layout).getVisibility());
        // The left switch shows the indoor view: indoor temperature shown, other_layout hidden.
        chart.findViewById(R.id.myswitch_left).performClick();
        assertEquals("21.5℃", ((TextView) chart.findViewById(R.id.indoor_temperature_text)).getText().toString());
        assertEquals(View.GONE, chart.findViewById(R.id.other_layout).getVisibility());
        checkCharts(chart, "family_weather_chart_indoor");
        // The last weather query sent to the server carried the first station's account.
        assertEquals("WS20001", server.last("home/queryWeatherMes").field("account"));

        // a second station, 书房: its 室内 chart, then 室外
        final SinaWeatherBindActivity bind2 = Robolectric.buildActivity(SinaWeatherBindActivity.class, open).setup().get();
        AppDriver.type(bind2, R.id.bind_sina_account, "WS20002");
        AppDriver.type(bind2, R.id.bind_sina_nickname, "书房");
        bind2.findViewById(R.id.sinaweather_bind).performClick();
        waitFor(bind2::isFinishing);
        final SinaWeatherActivity list2 = Robolectric.buildActivity(SinaWeatherActivity.class, shadowOf(bind2).getNextStartedActivity()).setup().get();
        final ListView stations2 = (ListView) list2.findViewById(R.id.sina_list);
        // Both stations are now listed, so the count is 2.
        waitFor(() -> stations2.getAdapter() != null && stations2.getAdapter().getCount() == 2);
        shadowOf(stations2).populateItems();
        // Position 1 is the station just bound, as its 19.0℃ reading confirms.
        shadowOf(stations2).performItemClick(1);
        final SinaWeatherViewActivity view2 = Robolectric.buildActivity(SinaWeatherViewActivity.class, shadowOf(list2).getNextStartedActivity()).setup().get();
        waitFor(() -> "19.0℃".contentEquals(((TextView) view2.findViewById(R.id.inside_temperature)).getText()));
        // The inside panel opens the chart on its indoor view, the reverse of the first station's
        // route.
        view2.findViewById(R.id.rel_inside).performClick();
        final SinaWeatherChartActivity chart2 = Robolectric.buildActivity(SinaWeatherChartActivity.class, shadowOf(view2).getNextStartedActivity()).setup().get();
        assertEquals("书房", ((TextView) chart2.findViewById(R.id.text_left)).getText().toString());
        checkCharts(chart2, "family_weather_chart2_indoor");
        // The right switch moves this chart to its outdoor view, which shows the pressure.
        chart2.findViewById(R.id.myswitch_right).performClick();
        assertEquals("1018hPa", ((TextView) chart2.findViewById(R.id.pressure_text)).getText().toString());
        checkCharts(chart2, "family_weather_chart2");
    }

    /** Each shown chart draws its line from 16:00 to 08:00, 8 of its 12 two-hour columns. */
    private static void checkCharts(SinaWeatherChartActivity chart, String shot) throws Exception {
        // Waits until the first chart has any pixel in its colour, which means the readings
        // arrived, before the screenshot and the checks.
        assertTrue(AppDriver.until(() -> reach(chart, R.id.SportsChartView1, R.color.sina_iconback1) > 0));   // the readings came
        AppDriver.shot(chart, shot);
        int[] ids = {R.id.SportsChartView1, R.id.SportsChartView2, R.id.SportsChartView3};
        int[] colors = {R.color.sina_iconback1, R.color.sina_iconback2, R.color.sina_iconback3};
        for (int i = 0; i < 3; i++) {
            // Only charts that are shown are checked.
            if (chart.findViewById(ids[i]).isShown()) {
                float r = reach(chart, ids[i], colors[i]);
                // The line must end between 60% and 80% of the width; 8 of 12 columns gives 8 / 12
                // ≈ 0.67, inside that range.
                assertTrue(shot + " chart " + i + " reaches " + r, r > 0.6f && r < 0.8f);
            }
        }
    }

    /** How far across the chart its line is drawn (0 when it draws none). */
    private static float reach(SinaWeatherChartActivity chart, int id, int color) {
        // Renders the chart view into a bitmap so its pixels can be read.
        android.graphics.Bitmap b = AppDriver.drawn(chart.findViewById(id));
        // Scans the columns from the right edge and returns at the first column holding a pixel
        // that exactly equals the colour, so the result is the line's rightmost point as a share
        // of the width; for example, a match at x 333 in a bitmap 500 wide gives 0.666.
        for (int x = b.getWidth() - 1; x >= 0; x--) {
            for (int y = 0; y < b.getHeight(); y++) {
                if (b.getPixel(x, y) == chart.getResources().getColor(color)) {
                    return (float) x / b.getWidth();
                }
            }
        }
        // No pixel in the bitmap has the colour.
        return 0;
    }

    /**
     * A family with no station sends the list screen to an advert screen with deviceType 1 and the
     * family id, and the list finishes itself.
     */
    @Test
    public void familyWithoutStationGetsTheAdvert() throws Exception {
        final SinaWeatherActivity list = Robolectric.buildActivity(SinaWeatherActivity.class,
                new Intent().putExtra("familyId", "F2002")).setup().get();
        waitFor(list::isFinishing);
        Intent ad = shadowOf(list).getNextStartedActivity();
        assertEquals("com.ixlavik.intelligenceportal.activity.family.FamilyDeviceAdActivity", ad.getComponent().getClassName());
        assertEquals(1, ad.getIntExtra("deviceType", 0));
        assertEquals("F2002", ad.getStringExtra("familyId"));

        IpApplication.getInstance().setRealNameState("2");   // a guest binds: the login opens over the advert
        android.app.Activity advert = AppDriver.launch(ad);
        AppDriver.tap(advert, R.id.btn_bind);
        assertEquals("com.ixlavik.intelligenceportal.activity.login.LoginActivity",
                shadowOf(advert).getNextStartedActivity().getComponent().getClassName());
        // The advert stays open underneath the login screen.
        assertTrue(!advert.isFinishing());
    }
}

package com.ixlavik.intelligenceportal.activity.family.sinaweather;

import static org.junit.Assert.assertArrayEquals;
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
import org.robolectric.util.ReflectionHelpers;

/** Weather station: bind a station by its device number, list it, view its readings and their charts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeatherStationJobTest {

    private PortalServer server;

    @Before
    public void start() throws Exception {
        server = PortalServer.start();
        IpApplication.getInstance().setRealNameState("1");
    }

    @After
    public void stop() {
        server.stop();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.call());
    }

    @Test
    public void bindListAndViewStation() throws Exception {
        Intent open = new Intent().putExtra("familyId", "F1001");
        final SinaWeatherBindActivity bind = Robolectric.buildActivity(SinaWeatherBindActivity.class, open).setup().get();
        EditText number = (EditText) bind.findViewById(R.id.bind_sina_account);
        EditText name = (EditText) bind.findViewById(R.id.bind_sina_nickname);

        AppDriver.shot(bind, "family_weather_bind");
        number.setText("WS20001");
        bind.findViewById(R.id.sinaweather_bind).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());

        name.setText("阳台");
        number.setText("WS99999");
        bind.findViewById(R.id.sinaweather_bind).performClick();
        waitFor(() -> "此设备号不存在，请重新输入".equals(ShadowToast.getTextOfLatestToast()));

        number.setText("WS20001");
        bind.findViewById(R.id.sinaweather_bind).performClick();
        waitFor(bind::isFinishing);
        Intent toList = shadowOf(bind).getNextStartedActivity();
        assertEquals(SinaWeatherActivity.class.getName(), toList.getComponent().getClassName());

        final SinaWeatherActivity list = Robolectric.buildActivity(SinaWeatherActivity.class, toList).setup().get();
        final ListView stations = (ListView) list.findViewById(R.id.sina_list);
        waitFor(() -> stations.getAdapter() != null && stations.getAdapter().getCount() == 1);
        AppDriver.shot(list, "family_weather_list");
        shadowOf(stations).populateItems();
        shadowOf(stations).performItemClick(0);
        Intent toView = shadowOf(list).getNextStartedActivity();

        final SinaWeatherViewActivity view = Robolectric.buildActivity(SinaWeatherViewActivity.class, toView).setup().get();
        final TextView inside = (TextView) view.findViewById(R.id.inside_temperature);
        waitFor(() -> "21.5℃".contentEquals(inside.getText()));
        assertEquals("阳台", ((TextView) view.findViewById(R.id.title_name)).getText().toString());
        assertEquals("多云", ((TextView) view.findViewById(R.id.outside_weather_text)).getText().toString());
        AppDriver.shot(view, "family_weather_view");

        view.findViewById(R.id.rel_outside).performClick();
        Intent toChart = shadowOf(view).getNextStartedActivity();
        final SinaWeatherChartActivity chart = Robolectric.buildActivity(SinaWeatherChartActivity.class, toChart).setup().get();
        assertEquals("1021hPa", ((TextView) chart.findViewById(R.id.pressure_text)).getText().toString());
        final View pressure = chart.findViewById(R.id.SportsChartView3);
        waitFor(() -> ReflectionHelpers.getField(pressure, "data") != null);
        // readings from 16:00 on come first, then those of the next morning
        assertArrayEquals(new float[] {1019f, 1020f, 1021f}, ReflectionHelpers.getField(pressure, "data"), 0f);
        assertEquals(View.VISIBLE, chart.findViewById(R.id.other_layout).getVisibility());
        AppDriver.shot(chart, "family_weather_chart");
        chart.findViewById(R.id.myswitch_left).performClick();
        assertEquals("21.5℃", ((TextView) chart.findViewById(R.id.indoor_temperature_text)).getText().toString());
        assertEquals(View.GONE, chart.findViewById(R.id.other_layout).getVisibility());
        assertArrayEquals(new float[] {21.0f, 20.5f, 21.5f}, ReflectionHelpers.getField(chart.findViewById(R.id.SportsChartView1), "data"), 0f);
        assertEquals("WS20001", server.last("home/queryWeatherMes").field("account"));
    }

    @Test
    public void familyWithoutStationGetsTheAdvert() throws Exception {
        final SinaWeatherActivity list = Robolectric.buildActivity(SinaWeatherActivity.class,
                new Intent().putExtra("familyId", "F2002")).setup().get();
        waitFor(list::isFinishing);
        Intent ad = shadowOf(list).getNextStartedActivity();
        assertEquals("com.ixlavik.intelligenceportal.activity.family.FamilyDeviceAdActivity", ad.getComponent().getClassName());
        assertEquals(1, ad.getIntExtra("deviceType", 0));
        assertEquals("F2002", ad.getStringExtra("familyId"));
    }
}

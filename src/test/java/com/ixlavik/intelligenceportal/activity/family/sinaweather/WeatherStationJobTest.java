package com.ixlavik.intelligenceportal.activity.family.sinaweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.stub.portal.PortalServer;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Weather station: bind a station by its device number, list it and view its readings. */
@RunWith(RobolectricTestRunner.class)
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
        shadowOf(stations).populateItems();
        shadowOf(stations).performItemClick(0);
        Intent toView = shadowOf(list).getNextStartedActivity();

        final SinaWeatherViewActivity view = Robolectric.buildActivity(SinaWeatherViewActivity.class, toView).setup().get();
        final TextView inside = (TextView) view.findViewById(R.id.inside_temperature);
        waitFor(() -> "21.5℃".contentEquals(inside.getText()));
        assertEquals("阳台", ((TextView) view.findViewById(R.id.title_name)).getText().toString());
        assertEquals("多云", ((TextView) view.findViewById(R.id.outside_weather_text)).getText().toString());
    }
}

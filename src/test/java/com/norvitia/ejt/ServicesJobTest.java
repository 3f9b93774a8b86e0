/*
 * Opens the traffic app's service screens directly with Robolectric, after TrafficServerRule has
 * started once for the class. Taps are checked through the intents that the shadow activity
 * records as started. Work posted to the main looper, such as the offline map download, runs only
 * when the test idles the looper, which lets the button be seen both before and after the
 * download.
 */
package com.norvitia.ejt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.AppDriver;
import com.norvitia.ejt.hotline.activity.HotLineActivity;
import com.norvitia.ejt.main.activity.AboutUsActivity;
import com.norvitia.ejt.main.activity.SetupActivity;
import com.norvitia.ejt.service.ferry.FerryInfoActivity;
import com.norvitia.ejt.service.simpletraffic.SimpleMapActivity;
import com.norvitia.ejt.service.simpletraffic.TrafficPicActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Hotline, ferry information, the simple traffic map and its pictures, setup with its offline map, and about us. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)

public class ServicesJobTest {
    @BeforeClass
    public static void start() throws Exception {
        TrafficServerRule.start();
    }

    @Test
    public void simpleMapAreaOpensItsTrafficPicture() throws Exception {
        SimpleMapActivity map = Robolectric.setupActivity(SimpleMapActivity.class);
        AppDriver.shot(map, "traffic_simplemap");
        // Ten area labels are each tapped once. The index extras go into a set, so a size of 10
        // means every area opened a different picture.
        int[] areas = {R.id.mp1, R.id.mp2, R.id.mp3, R.id.mp4, R.id.mp5, R.id.mp6, R.id.mp7, R.id.mp8, R.id.mp9, R.id.mp10};
        java.util.Set<Integer> opened = new java.util.HashSet<Integer>();
        for (int area : areas) {
            assertTrue(((TextView) map.findViewById(area)).getText().toString().startsWith("区域"));
            map.findViewById(area).performClick();
            Intent pic = shadowOf(map).getNextStartedActivity();
            // getIntExtra defaults to 0, so a missing index counts as 0, and two missing ones
            // would shrink the set below 10.
            opened.add(pic.getIntExtra("index", 0));
            TrafficPicActivity p = Robolectric.buildActivity(TrafficPicActivity.class, pic).setup().get();
            ImageView traffic = (ImageView) p.findViewById(R.id.traffic);
            // Each picture must load into its ImageView before the next area is tapped.
            TrafficServerRule.waitFor(() -> traffic.getDrawable() != null);
        }
        assertEquals(10, opened.size());
    }

    @Test
    public void hotlineCallsTheChosenNumberAndFerryGoesBack() throws Exception {
        HotLineActivity hotline = Robolectric.setupActivity(HotLineActivity.class);
        // The screen's texts are the failure message, so a failure shows what was actually
        // displayed.
        assertTrue(AppDriver.texts(hotline).toString(), AppDriver.texts(hotline).containsAll(java.util.Arrays.asList("服务热线",
                "交通服务热线", "96196", "出租车电召热线", "96520", "燃气服务热线", "96777", "水上遇险求救", "12395", "交通运输服务监督", "12328")));
        AppDriver.shot(hotline, "traffic_hotline");
        hotline.findViewById(R.id.srv12328).performClick();
        Intent call = shadowOf(hotline).getNextStartedActivity();
        // The tap must place the call with ACTION_CALL and a tel: URI, not just open a dialer.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:12328", call.getDataString());

        FerryInfoActivity ferry = Robolectric.setupActivity(FerryInfoActivity.class);
        ferry.findViewById(R.id.back).performClick();
        assertTrue(ferry.isFinishing());
    }

    @Test
    public void setupDownloadsTheOfflineMapAndOpensAboutUs() throws Exception {
        SetupActivity setup = Robolectric.setupActivity(SetupActivity.class);
        assertTrue(AppDriver.texts(setup).containsAll(java.util.Arrays.asList("设置", "离线地图（南京市）", "下载", "关于我们")));
        AppDriver.shot(setup, "traffic_setup");
        TextView download = (TextView) setup.findViewById(R.id.download);
        // Straight after the click the button is GONE. Idling the main looper lets the queued
        // download finish, after which the button is visible again and reads 已安装 (installed).
        download.performClick();
        assertEquals(View.GONE, download.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, download.getVisibility());
        assertEquals("已安装", download.getText().toString());
        setup.findViewById(R.id.aboutus).performClick();
        // AboutUsActivity is then set up on its own to check that it opens without failing.
        assertEquals(AboutUsActivity.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
        Robolectric.setupActivity(AboutUsActivity.class);
    }

    @Test
    public void leavingSetupKeepsTheInstalledOfflineMap() {
        // The controller is kept so the screen can be paused, stopped and destroyed. Two fresh
        // instances must then each still show 已安装, so the state outlives the activity.
        org.robolectric.android.controller.ActivityController<SetupActivity> c = Robolectric.buildActivity(SetupActivity.class).setup();
        c.get().findViewById(R.id.download).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        c.pause().stop().destroy();
        for (int i = 0; i < 2; i++) {
            c = Robolectric.buildActivity(SetupActivity.class).setup();
            assertEquals("已安装", ((TextView) c.get().findViewById(R.id.download)).getText().toString());
            c.pause().stop().destroy();
        }
        // The offline map is removed at the end so the download does not carry over into other
        // tests.
        new com.baidu.mapapi.map.offline.MKOfflineMap().remove(315);
    }
}

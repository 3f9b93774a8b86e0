package com.norvitia.ejt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

/** Hotline, ferry information, the simple traffic map and its pictures, setup with its offline map, and about us. */
@RunWith(RobolectricTestRunner.class)

public class ServicesJobTest {
    @BeforeClass
    public static void start() throws Exception {
        TrafficServerRule.start();
    }

    @Test
    public void simpleMapAreaOpensItsTrafficPicture() throws Exception {
        SimpleMapActivity map = Robolectric.setupActivity(SimpleMapActivity.class);
        map.findViewById(R.id.mp1).performClick();
        Intent pic = shadowOf(map).getNextStartedActivity();
        assertEquals(6, pic.getIntExtra("index", 0));
        TrafficPicActivity p = Robolectric.buildActivity(TrafficPicActivity.class, pic).setup().get();
        ImageView traffic = (ImageView) p.findViewById(R.id.traffic);
        TrafficServerRule.waitFor(() -> traffic.getDrawable() != null);
    }

    @Test
    public void hotlineCallsTheChosenNumberAndFerryGoesBack() {
        HotLineActivity hotline = Robolectric.setupActivity(HotLineActivity.class);
        hotline.findViewById(R.id.srv12328).performClick();
        Intent call = shadowOf(hotline).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:12328", call.getDataString());

        FerryInfoActivity ferry = Robolectric.setupActivity(FerryInfoActivity.class);
        ferry.findViewById(R.id.back).performClick();
        assertTrue(ferry.isFinishing());
    }

    @Test
    public void setupDownloadsTheOfflineMapAndOpensAboutUs() {
        SetupActivity setup = Robolectric.setupActivity(SetupActivity.class);
        TextView download = (TextView) setup.findViewById(R.id.download);
        download.performClick();
        assertEquals(View.GONE, download.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, download.getVisibility());
        assertEquals("已安装", download.getText().toString());
        setup.findViewById(R.id.aboutus).performClick();
        assertEquals(AboutUsActivity.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
        Robolectric.setupActivity(AboutUsActivity.class);
    }
}

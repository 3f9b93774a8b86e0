/*
 * Hit-tests the subway map view. The test places HotClickView in a 200x100 frame, loads an XML
 * outline with two square stations plus a blank 100x50 PNG, and installs a main-looper handler
 * that collects the messages the view sends. It taps once inside the first station and once
 * outside both, idles the looper, and expects exactly one message, naming that station. The map is
 * scaled by the view's height, so the test also checks that touch coordinates are divided by that
 * scale before the outline test.
 */
package com.ixlavik.intelligenceportal.view.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.ixlavik.intelligenceportal.model.city.subway.HotArea;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The subway map's hot areas: the XML outline is hit-tested through the view's scale. */
@RunWith(RobolectricTestRunner.class)

public class HotClickViewTest {

    /**
     * Points are x,y corner pairs; S1 is written with spaces after some commas and S2 without. S1
     * covers x 10 to 30, y 10 to 30, and S2 covers x 60 to 80.
     */
    private static final String MAP = "<Map Title=\"map\">\n"
            + " <Line Code=\"L1\" Title=\"Line 1\">\n"
            + "  <Site Code=\"S1\" Title=\"Xinjiekou\" Points=\"10,10, 30,10, 30,30, 10,30\"/>\n"
            + "  <Site Code=\"S2\" Title=\"Gulou\" Points=\"60,10,80,10,80,30,60,30\"/>\n"
            + " </Line>\n"
            + "</Map>";

    /**
     * Filled on the main looper by the handler below.
     */
    private final List<Message> taps = new ArrayList<Message>();

    @Test
    public void tapInsideAnAreaReportsItAndOutsideNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HotClickView view = new HotClickView(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(200, 100));
        activity.setContentView(root);
        // Layout is driven by hand so the view has its 200x100 size before the map is loaded.
        view.measure(200, 100);
        view.layout(0, 0, 200, 100);
        view.getViewTreeObserver().dispatchOnGlobalLayout();

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // 50 pixels high against a 100-pixel view gives the scale of 2.
        Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        view.loadMap(new ByteArrayInputStream(MAP.getBytes(StandardCharsets.UTF_8)),
                new ByteArrayInputStream(png.toByteArray()));
        view.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Copied because the looper recycles each message after handleMessage returns.
                taps.add(Message.obtain(msg));
            }
        });

        // The 100x50 map is scaled to the view's height (x2): (40, 40) is map point (20, 20).
        tap(view, 40, 40);
        // Maps to (50, 45), outside both squares, so it must report nothing.
        tap(view, 100, 90);
        // Delivers the messages the taps posted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, taps.size());
        // A hit is reported with what = 1 and the HotArea as obj.
        assertEquals(1, taps.get(0).what);
        assertEquals("Xinjiekou", ((HotArea) taps.get(0).obj).getTitle());
        // The hit station has no nested areas in the XML.
        assertTrue(((HotArea) taps.get(0).obj).getAreas().isEmpty());
    }

    private static void tap(HotClickView view, float x, float y) {
        // Down then up 50 ms later at the same point, with no move between, as a plain tap.
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}

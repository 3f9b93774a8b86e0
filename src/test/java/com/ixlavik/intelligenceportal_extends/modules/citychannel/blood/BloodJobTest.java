/*
 * Drives the blood donation screen against a PortalServer started for this test. It waits for the
 * stock status of each blood type, switches to the records tab and back, opens the donation points
 * map, then opens the donation notes page. Portal.await idles the main looper up to 250 times with
 * 20 ms sleeps in between, so every wait fails with an AssertionError after about five seconds
 * instead of hanging.
 */
package com.ixlavik.intelligenceportal_extends.modules.citychannel.blood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.ixlavik.intelligenceportal.AppDriver;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal_extends.modules.Portal;
import com.ixlavik.stub.portal.PortalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes Robolectric draw views with real pixels and sizes, which the
 * screenshot and the map overlays below depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BloodJobTest {

    /**
     * Started before and stopped after each test; the assertions read the requests it has
     * recorded.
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

    /** The blood stock of each type, then the donation points on the map. */
    @Test
    public void stockThenPoints() throws Exception {
        // Set before the activity is built. With "1" the records tab shows the "去实名认证" prompt
        // checked below, while BloodRecordsTest sets "0" and gets the phone form instead.
        IpApplication.getInstance().setRealNameState("1");
        final BloodRecordMainActivity blood = Robolectric.buildActivity(BloodRecordMainActivity.class).setup().get();
        // Only the A status is waited on; B and O are asserted at once, so one reply must fill all
        // three.
        Portal.await(() -> "正常".equals(((TextView) blood.findViewById(R.id.text_A_status)).getText().toString()));
        assertEquals("偏低", ((TextView) blood.findViewById(R.id.text_B_status)).getText().toString());
        assertEquals("紧张", ((TextView) blood.findViewById(R.id.text_O_status)).getText().toString());

        AppDriver.shot(blood, "extends_blood_info");

        // the records page, then back to the information: the records page is gone
        blood.findViewById(R.id.linear_record).performClick();
        // AppDriver.until returns a boolean rather than throwing, which is why it is wrapped in
        // assertTrue.
        assertTrue(AppDriver.until(() -> AppDriver.texts(blood).contains("去实名认证")));
        blood.findViewById(R.id.linear_info).performClick();
        assertTrue(AppDriver.until(() -> !AppDriver.texts(blood).contains("去实名认证")));
        // Back on the information tab, the stock is still shown with no new wait.
        assertTrue(AppDriver.texts(blood).contains("正常"));

        blood.findViewById(R.id.linear_pointer).performClick();
        // The map check waits for the points request first; at least two overlays are expected
        // once that reply is handled.
        Portal.await(() -> server.last("bloodRec/queryBloodBcpEntity") != null);
        final MapView map = (MapView) blood.findViewById(R.id.bmapView);
        Portal.await(() -> map.getMap().getOverlays().size() >= 2);

        blood.findViewById(R.id.linear_matters).performClick();   // 献血须知: its page from the portal server
        assertTrue(AppDriver.page((android.webkit.WebView) blood.findViewById(R.id.blood_matters)).contains("<h3>献血须知</h3>"));
    }
}

/*
 * Checks the emergency call screen: its labels and laid-out panels, a phone number edited before
 * calling, the dial intent to 120, and the location report the screen sends to the PortalServer.
 * The second test edits only the address and checks that the report still carries a phone field,
 * empty because no phone was entered.
 */
package com.ixlavik.intelligenceportal_extends.modules.citychannel.emergencytreatment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import com.ixlavik.intelligenceportal.AppDriver;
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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmergencyJobTest {

    /**
     * A new server per test, so each test reads only its own emergency/reportLocation record.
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

    /** A call for help dials 120 and reports the caller's phone and position. */
    @Test
    public void callReportsPhoneAndPosition() throws Exception {
        EmergencyTreatmentActivity help = Robolectric.buildActivity(EmergencyTreatmentActivity.class).setup().get();
        AppDriver.run(100);
        List<String> shown = AppDriver.texts(help);
        // The shown list is the failure message, so a failure prints every text that was found.
        // "修改电话" must be absent until the phone panel is tapped.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("120急救", "我的位置", "地图选点", "呼叫120",
                "联系电话：", "所在地址：")) && !shown.contains("修改电话"));
        // A height above 1 proves the address panel was really laid out under native graphics, not
        // left at zero size.
        assertTrue(help.findViewById(R.id.layout_address_info).getHeight() > 1);
        AppDriver.shot(help, "extends_emergency");
        help.findViewById(R.id.layout_phoneNum_info).performClick();
        AppDriver.run(100);
        assertTrue(AppDriver.texts(help).contains("修改电话"));
        ((EditText) help.findViewById(R.id.edt_input)).setText("13912345678");
        // The typed number and the dial intent are checked right after the tap, with no wait; only
        // the server report is awaited.
        help.findViewById(R.id.but_call).performClick();
        assertTrue(AppDriver.texts(help).contains("13912345678"));
        Intent dial = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        // The intent is ACTION_CALL to tel:120 and dials that number directly. The caller's number
        // travels in the report, not in the intent.
        assertEquals("tel:120", dial.getDataString());
        Portal.await(() -> server.last("emergency/reportLocation") != null);
        // The reported phone is the number typed before the call.
        assertEquals("13912345678", server.last("emergency/reportLocation").field("phone"));
    }

    /** An edited address shows as the address; the phone reported stays the caller's. */
    @Test
    public void editedAddressKeepsPhone() throws Exception {
        EmergencyTreatmentActivity help = Robolectric.buildActivity(EmergencyTreatmentActivity.class).setup().get();
        help.findViewById(R.id.layout_address_info).performClick();
        ((EditText) help.findViewById(R.id.edt_input)).setText("鼓楼区中山路 1 号");
        // Confirming the dialog updates the address label at once and also leads to a location
        // report.
        help.findViewById(R.id.but_confirm).performClick();
        assertEquals("鼓楼区中山路 1 号", ((TextView) help.findViewById(R.id.text_address_info)).getText().toString());
        Portal.await(() -> server.last("emergency/reportLocation") != null);
        // The phone field is an empty string, not absent, when only the address was edited.
        assertEquals("", server.last("emergency/reportLocation").field("phone"));
    }
}

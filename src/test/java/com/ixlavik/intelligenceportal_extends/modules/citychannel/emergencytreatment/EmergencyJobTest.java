package com.ixlavik.intelligenceportal_extends.modules.citychannel.emergencytreatment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal_extends.modules.Portal;
import com.ixlavik.stub.portal.PortalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmergencyJobTest {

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
        help.findViewById(R.id.layout_phoneNum_info).performClick();
        ((EditText) help.findViewById(R.id.edt_input)).setText("13912345678");
        help.findViewById(R.id.but_call).performClick();
        assertEquals("13912345678", ((TextView) help.findViewById(R.id.text_phoneNum_info)).getText().toString());
        Intent dial = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:120", dial.getDataString());
        Portal.await(() -> server.last("emergency/reportLocation") != null);
        assertEquals("13912345678", server.last("emergency/reportLocation").field("phone"));
    }
}

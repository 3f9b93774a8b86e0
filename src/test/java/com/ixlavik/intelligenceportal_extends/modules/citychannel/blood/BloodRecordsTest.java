/*
 * Walks the donation records flow that sits behind an SMS check. A seven-digit phone is refused on
 * the device, an eleven-digit one leads to the code page, a wrong code is rejected, and the right
 * code opens the donor's records. The right code is read from the server's user/sendSmsNew record,
 * so the test never fixes its value.
 */
package com.ixlavik.intelligenceportal_extends.modules.citychannel.blood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BloodRecordsTest {

    /**
     * A fresh server for each test, stopped afterwards; its records are what the assertions
     * inspect.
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

    /** My donation records: a malformed phone, then the SMS code, a wrong code, the right one. */
    @Test
    public void recordsBehindTheSmsCode() throws Exception {
        IpApplication app = IpApplication.getInstance();
        // Real-name state "0" and a stored idNumber are set before the activity is built. commit()
        // writes synchronously, so the value is in place when the screen reads its preferences.
        app.setRealNameState("0");
        app.getSharedPreferences("data", Context.MODE_PRIVATE).edit()
                .putString("idNumber", "320102198001011234").commit();
        final BloodRecordMainActivity blood = Robolectric.buildActivity(BloodRecordMainActivity.class).setup().get();
        blood.findViewById(R.id.linear_record).performClick();
        // The phone form is built after the records tab is tapped, so the test waits for edit_tel
        // to exist before typing.
        Portal.await(() -> blood.findViewById(R.id.edit_tel) != null);

        ((EditText) blood.findViewById(R.id.edit_tel)).setText("1391234");
        blood.findViewById(R.id.btn_next).performClick();
        // The refusal comes straight from the tap: the toast is read with no wait, and no
        // queryBloodRecPhone request is recorded.
        assertEquals("手机号码输入格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("bloodRec/queryBloodRecPhone"));

        ((EditText) blood.findViewById(R.id.edit_tel)).setText("13912345678");
        blood.findViewById(R.id.btn_next).performClick();
        Portal.await(() -> blood.findViewById(R.id.btn_send) != null);
        // The masked number keeps the first three and the last four digits of the eleven typed and
        // hides the four in between.
        assertEquals("已向 139****5678 发送验证码", ((TextView) blood.findViewById(R.id.text_tel)).getText().toString());
        blood.findViewById(R.id.btn_send).performClick();
        // Exactly one sendSmsNew record is expected. A second send would make the size 2 and the
        // wait would time out.
        Portal.await(() -> server.records("user/sendSmsNew").size() == 1);
        String code = server.records("user/sendSmsNew").get(0).getString("smsIdCode");

        ((EditText) blood.findViewById(R.id.edit_code)).setText(code.equals("000000") ? "111111" : "000000");
        blood.findViewById(R.id.btn_submit).performClick();
        // The wrong code is refused only after a reply, so the toast is awaited rather than read
        // at once.
        Portal.await(() -> "验证码失效或错误".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) blood.findViewById(R.id.edit_code)).setText(code);
        blood.findViewById(R.id.btn_submit).performClick();
        // text_name appears only when the records page has loaded; its list is then expected to
        // hold two records.
        Portal.await(() -> blood.findViewById(R.id.text_name) != null);
        assertEquals("张明", ((TextView) blood.findViewById(R.id.text_name)).getText().toString());
        assertEquals(2, ((ListView) blood.findViewById(R.id.list_bloodrecord)).getAdapter().getCount());
    }
}

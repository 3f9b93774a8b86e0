package com.ixlavik.intelligenceportal.activity.my.socialInsurance;

import static com.ixlavik.intelligenceportal.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.stub.portal.PortalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SocialJobTest {
    private PortalServer server;

    @Before
    public void logIn() throws Exception {
        server = PortalServer.start();
        IpApplication.getInstance().setUserId("13800000001");
        IpApplication.getInstance().setIdNumber("320102198001011234");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** My social insurance: the user's account by ID number (as the my tab opens it), then the bound account's pension payments. */
    @Test
    public void showsInsuranceAndItsPayments() throws Exception {
        Intent byId = new Intent(RuntimeEnvironment.getApplication(), NewSocialMainActivity.class).putExtra("month", "202611");
        final NewSocialMainActivity main = Robolectric.buildActivity(NewSocialMainActivity.class, byId).setup().get();
        assertTrue(until(() -> "SB0001".equals(text(main, R.id.text_laborcardnum))));
        assertEquals("640.00", text(main, R.id.my_endownmentinsurancevalue));
        assertEquals("202611月份缴纳", text(main, R.id.my_endownmentinsurancelabel));
        assertEquals("320102198001011234", server.last("me/socialSecurity/querySocial").body.getString("idNumber"));

        Intent bound = new Intent(byId).putExtra("accountId", "SB0001");
        final NewSocialMainActivity account = Robolectric.buildActivity(NewSocialMainActivity.class, bound).setup().get();
        assertTrue(until(() -> "张明".equals(text(account, R.id.text_username))));
        assertEquals("11月份缴纳", text(account, R.id.my_endownmentinsurancelabel));
        account.findViewById(R.id.my_endownmentinsurance).performClick();
        SocialDetailActivity detail = Robolectric.buildActivity(SocialDetailActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        assertEquals("养老保险", text(detail, R.id.text_title));
        final ListView payments = (ListView) detail.findViewById(R.id.list_social_record);
        assertTrue(until(() -> payments.getAdapter() != null));
        assertEquals(2, payments.getAdapter().getCount());
    }
}

/*
 * Follows the social insurance flow the way a user would. It logs in from the login screen,
 * switches to the my tab, opens the insurance screen, then opens one insurance row's payment
 * records. AppDriver helpers type into fields, tap views and follow each started intent to the
 * next activity, so no later screen is built by hand. Besides what each screen shows, the test
 * checks which account ID the app sent in its insurance query. It reads that ID from the server's
 * last recorded request.
 */
package com.ixlavik.intelligenceportal.activity.my.socialInsurance;

import static com.ixlavik.intelligenceportal.AppDriver.follow;
import static com.ixlavik.intelligenceportal.AppDriver.launch;
import static com.ixlavik.intelligenceportal.AppDriver.shot;
import static com.ixlavik.intelligenceportal.AppDriver.tap;
import static com.ixlavik.intelligenceportal.AppDriver.texts;
import static com.ixlavik.intelligenceportal.AppDriver.type;
import static com.ixlavik.intelligenceportal.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.login.LoginActivity;
import com.ixlavik.stub.portal.PortalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SocialJobTest {
    private PortalServer server;

    @Before
    public void startServer() throws Exception {
        server = PortalServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Reads a view's current text as a String. The cast throws ClassCastException if the id names
     * a view that is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** My social insurance, from the my tab: the bound account's month, then a row's payment records. */
    @Test
    public void showsInsuranceAndItsPayments() throws Exception {
        // launch starts the login activity from an explicit intent on the test application.
        Activity login = launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        type(login, R.id.login_name, "13800000001");
        type(login, R.id.login_psw, "abc123");
        tap(login, R.id.btn_login);
        // follow gives back the activity the login screen went on to once the login answer
        // arrived.
        Activity main = follow(login);
        // After this tab is tapped, the insurance summary on it is waited for until it names the
        // month.
        tap(main, R.id.layoutMyFamily);
        assertTrue(until(() -> text(main, R.id.my_insuranceinfo).contains("11月")));
        tap(main, R.id.my_insurance);
        final Activity social = follow(main);
        // follow returns a plain Activity, so the class is asserted before this screen's views are
        // read.
        assertEquals(NewSocialMainActivity.class, social.getClass());
        assertTrue(until(() -> "张明".equals(text(social, R.id.text_username))));
        // body is the JSON the app sent with its last insurance query, so this checks which
        // account was asked for.
        assertEquals("SB0001", server.last("me/socialSecurity/querySocialInfo").body.getString("accountId"));
        assertTrue(texts(social).contains("640.00"));
        assertEquals("11月份缴纳", text(social, R.id.my_endownmentinsurancelabel));
        shot(social, "accountB_social_main");

        tap(social, R.id.my_endownmentinsurance);
        final Activity detail = follow(social);
        // The title confirms which insurance row was opened.
        assertEquals("养老保险", text(detail, R.id.text_title));
        final ListView payments = (ListView) detail.findViewById(R.id.list_social_record);
        assertTrue(until(() -> payments.getAdapter() != null));
        // Footer views counted by the adapter are taken off, leaving the two payment records.
        assertEquals(2, payments.getAdapter().getCount() - payments.getFooterViewsCount());
        assertTrue(texts(detail).contains("2026-10-20"));
        shot(detail, "accountB_social_detail");
    }
}

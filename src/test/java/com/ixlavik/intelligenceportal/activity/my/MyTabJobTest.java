/*
 * Logs in through the login screen against the PortalServer stub, follows to the main screen and
 * checks the "my" tab: its fund and licence summaries, and the screen each service entry opens.
 * The local tap helper clears ClickGuard's last event time before each click, so quick successive
 * taps are not dropped. It returns the class name of the activity the click started, or null if
 * none.
 */
package com.ixlavik.intelligenceportal.activity.my;

import static com.ixlavik.intelligenceportal.AppDriver.follow;
import static com.ixlavik.intelligenceportal.AppDriver.launch;
import static com.ixlavik.intelligenceportal.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.login.LoginActivity;
import com.ixlavik.intelligenceportal.activity.my.calendar.CalendarActivity;
import com.ixlavik.intelligenceportal.activity.my.fund.NewFundMainActivity;
import com.ixlavik.intelligenceportal.activity.my.license.LicenseListActivity;
import com.ixlavik.intelligenceportal.activity.my.socialInsurance.NewSocialMainActivity;
import com.ixlavik.intelligenceportal.activity.my.traffic.CarListActivity;
import com.ixlavik.intelligenceportal.utils.ClickGuard;
import com.ixlavik.stub.portal.PortalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MyTabJobTest {
    /**
     * Started before and stopped after each test, supplying the login and the summary data.
     */
    private PortalServer server;

    @Before
    public void startServer() throws Exception {
        server = PortalServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static String tap(Activity main, int id) {
        // Zeroing the static lastEventTime makes the guard treat this click as far from the
        // previous one.
        ReflectionHelpers.setStaticField(ClickGuard.class, "lastEventTime", 0L);
        main.findViewById(id).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Null when the click started nothing, so an entry that opens no screen fails its
        // assertEquals.
        return next == null ? null : next.getComponent().getClassName();
    }

    /** My tab, after logging in: the user's summary (fund, licence points) and each "my" service opens from it. */
    @Test
    public void myTabShowsSummaryAndOpensEachService() throws Exception {
        // launch builds the login screen from an explicit intent.
        Activity login = launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.login_name)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_psw)).setText("abc123");
        login.findViewById(R.id.btn_login).performClick();
        // follow builds the activity the login screen started after its login request.
        Activity main = follow(login);
        main.findViewById(R.id.layoutMyFamily).performClick();
        final TextView points = (TextView) main.findViewById(R.id.my_licenseinfo);
        // Waits until the licence summary holds 12 before the fund summary and the schedule count
        // are read.
        assertTrue(until(() -> points.getText().toString().contains("12")));
        assertTrue(((TextView) main.findViewById(R.id.my_fundinfo)).getText().toString().contains("35210.80"));
        assertEquals(View.GONE, main.findViewById(R.id.text_schedlenum).getVisibility()); // no task today

        // Each entry must start its own screen; the results come from the intents recorded, not
        // from running them.
        assertEquals(NewFundMainActivity.class.getName(), tap(main, R.id.my_fund));
        assertEquals(NewSocialMainActivity.class.getName(), tap(main, R.id.my_insurance));
        assertEquals(LicenseListActivity.class.getName(), tap(main, R.id.my_license));
        assertEquals(CarListActivity.class.getName(), tap(main, R.id.my_break));
        assertEquals(CalendarActivity.class.getName(), tap(main, R.id.relateschedule));
    }
}

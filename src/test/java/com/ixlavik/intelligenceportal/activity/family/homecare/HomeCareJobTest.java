/*
 * Drives the home-care screens under Robolectric against a local PortalServer stub: the member
 * list of family F1001, the add-member form with its input checks, a member's health monitor
 * across its blood pressure, blood sugar and BMI tabs, and the paged help screen. Each test starts
 * a fresh server and sets the user's real-name state to "1" before building activities, and stops
 * the server afterwards. Activities are chained by building the next one from the intent the
 * previous one started. Asynchronous loads are awaited with waitFor, which pumps the main looper
 * until a condition holds.
 */
package com.ixlavik.intelligenceportal.activity.family.homecare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.AppDriver;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.stub.portal.PortalServer;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Home care: the family's members, adding one (with the ID card check), and a member's readings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeCareJobTest {

    /**
     * Started anew before each test and stopped after it; tests read the requests it recorded to
     * check what the screens sent.
     */
    private PortalServer server;

    @Before
    public void start() throws Exception {
        server = PortalServer.start();
        // Set before any activity is built, so screens that read the real-name state at creation
        // see "1".
        IpApplication.getInstance().setRealNameState("1");
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Polls up to 400 times, idling the main looper and sleeping 20 ms between checks, so work
     * posted to the main thread gets to run; that allows about eight seconds plus idle time. The
     * last check is asserted, so a condition that never holds fails the test with "timed out"
     * instead of returning quietly.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.call());
    }

    private static ListView members(HomeMemberActivity a) {
        return (ListView) a.findViewById(R.id.home_member_list);
    }

    @Test
    public void addMemberAndListIt() throws Exception {
        Intent open = new Intent().putExtra("familyid", "F1001");
        final HomeMemberActivity list = Robolectric.buildActivity(HomeMemberActivity.class, open).setup().get();
        // The stub returns two members for F1001; waiting on the count makes sure the list has
        // loaded before the screenshot and the click.
        waitFor(() -> members(list).getAdapter().getCount() == 2);
        AppDriver.shot(list, "family_homecare_members");

        list.findViewById(R.id.home_member_add).performClick();
        // The add button only records the intent it starts; the form is built from that intent, so
        // it keeps the "status" and family extras the list put in.
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals("add", add.getStringExtra("status"));
        final HomeMemberAddActivity form = Robolectric.buildActivity(HomeMemberAddActivity.class, add).setup().get();
        AppDriver.shot(form, "family_homecare_add");
        EditText name = (EditText) form.findViewById(R.id.home_activity_add_member_name);
        EditText card = (EditText) form.findViewById(R.id.home_activity_add_member_card);

        // With both fields empty, saving only shows a toast.
        form.findViewById(R.id.home_activity_add_member_save_button).performClick();
        assertEquals("请输入昵称或身份证号！", ShadowToast.getTextOfLatestToast());
        name.setText("外公");
        card.setText("32010219");
        form.findViewById(R.id.home_activity_add_member_save_button).performClick();
        assertEquals("身份证格式不正确", ShadowToast.getTextOfLatestToast());
        // The single request is the member-list load, so neither rejected save reached the server;
        // an eight-digit card number is refused locally as badly formatted.
        assertEquals(1, server.requests().size());

        // An 18-character number ending in X passes the format check, so this save goes out and
        // the form finishes once it returns.
        card.setText("32010219400303345X");
        form.findViewById(R.id.home_activity_add_member_save_button).performClick();
        waitFor(form::isFinishing);
        assertEquals("F1001", server.last("home/health/createMember").field("familyid"));

        // A new list built from the same intent reloads from the server, which now returns the
        // added member as a third row.
        final HomeMemberActivity again = Robolectric.buildActivity(HomeMemberActivity.class, open).setup().get();
        waitFor(() -> members(again).getAdapter().getCount() == 3);
    }

    @Test
    public void memberReadingsShowHighPressure() throws Exception {
        final HomeMemberActivity list = Robolectric.buildActivity(HomeMemberActivity.class,
                new Intent().putExtra("familyid", "F1001")).setup().get();
        waitFor(() -> members(list).getAdapter().getCount() == 2);
        // Clicking position 0 with a null view opens the monitor for the first member.
        members(list).performItemClick(null, 0, 0);
        final HealthMonitorActivity monitor = Robolectric.buildActivity(HealthMonitorActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertTrue(AppDriver.texts(monitor).containsAll(java.util.Arrays.asList("爷爷", "王建国", "170cm", "68kg")));
        final TextView high = (TextView) monitor.findViewById(R.id.gauge_high_pressure_text);
        waitFor(() -> "150".contentEquals(high.getText()));
        assertEquals("偏高", ((TextView) monitor.findViewById(R.id.gauge_high_pressure_formal)).getText().toString());
        // The pressure tab's query carries health_std_type "1"; the sugar tab below sends "3".
        assertEquals("1", server.last("home/health/queryHealthInfo").field("health_std_type"));
        assertTrue(AppDriver.texts(monitor).containsAll(java.util.Arrays.asList("78", "次/分", "正常")));
        AppDriver.shot(monitor, "family_health_pressure");

        // Each tab switch sends a new query, so the tab's value is awaited rather than read at
        // once.
        AppDriver.tap(monitor, R.id.health_sugar_linear);
        final TextView sugar = (TextView) monitor.findViewById(R.id.sugar_value);
        waitFor(() -> "6.2".contentEquals(sugar.getText()));
        assertEquals("3", server.last("home/health/queryHealthInfo").field("health_std_type"));
        assertTrue(AppDriver.texts(monitor).containsAll(java.util.Arrays.asList("血糖", "mmol/L", "正常", "血糖曲线图")));
        AppDriver.shot(monitor, "family_health_sugar");

        AppDriver.tap(monitor, R.id.health_bmi_linear);
        final TextView bmi = (TextView) monitor.findViewById(R.id.gauge_bmi_text);
        waitFor(() -> "23.5".contentEquals(bmi.getText()));
        assertEquals("2026-12-01 08:00:00", ((TextView) monitor.findViewById(R.id.health_time)).getText().toString().trim());
        AppDriver.shot(monitor, "family_health_bmi");
    }

    @Test
    public void healthHelpPagesThroughAndOpensAddMember() throws Exception {
        Intent open = new Intent().putExtra("familyId", "F1001");
        HealthHelpActivity help = Robolectric.buildActivity(HealthHelpActivity.class, open).setup().get();
        assertEquals("健康", ((TextView) help.findViewById(R.id.tv_title)).getText().toString());
        AppDriver.shot(help, "family_health_help");
        ViewPager pager = (ViewPager) help.findViewById(R.id.pager);
        ViewGroup dots = (ViewGroup) help.findViewById(R.id.dots);
        // Three pages; the dot of the page on show is the disabled one, so at the start dot 0 is
        // disabled.
        assertEquals(3, pager.getAdapter().getCount());
        assertFalse(dots.getChildAt(0).isEnabled());
        pager.setCurrentItem(2);
        // Idling lets the pager's change callback update the dots before they are checked: after
        // moving to page 2, dot 0 is enabled again and dot 2 is disabled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dots.getChildAt(0).isEnabled());
        assertFalse(dots.getChildAt(2).isEnabled());

        // Confirming opens the add-member form in "add" mode and passes on the family the help
        // screen was opened for.
        help.findViewById(R.id.confirm).performClick();
        Intent add = shadowOf(help).getNextStartedActivity();
        assertEquals(HomeMemberAddActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("add", add.getStringExtra("status"));
        assertEquals("F1001", add.getStringExtra("familyid"));
    }
}

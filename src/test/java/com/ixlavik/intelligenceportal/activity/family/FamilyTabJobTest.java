/*
 * Drives the family tab and the screens it opens inside Robolectric, with a PortalServer started
 * before each test and stopped after it. Each tab test sets the real-name state on IpApplication,
 * hosts FamilyFragment in a bare BaseActivity, calls refresh, and then polls the view with waitFor
 * until the data has landed. It then checks either the shown texts or the Intent that a tap
 * started. The help and device-advert tests build their activities straight from an Intent
 * instead, and AppDriver.shot records screenshots along the way.
 */
package com.ixlavik.intelligenceportal.activity.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.AppDriver;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.family.homecare.HomeMemberActivity;
import com.ixlavik.intelligenceportal.activity.family.homecare.HomeMemberAddActivity;
import com.ixlavik.intelligenceportal.activity.family.sinaweather.SinaWeatherBindActivity;
import com.ixlavik.intelligenceportal.components.taptwo.ViewFlow;
import com.ixlavik.stub.portal.PortalServer;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Family tab: the first home's latest water and gas bills and the people under home care. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FamilyTabJobTest {

    /**
     * Set by start before each test and stopped after it; tests read its records and requests to
     * check what the app sent.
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

    /**
     * Polls done up to 400 times, draining the main looper and sleeping 20 ms between checks, so a
     * condition gets roughly 8 seconds plus idle time before it fails. Idling runs work the app
     * posted to the main thread, such as view updates, between checks. The check after the loop
     * means a condition that turns true on the final round still passes.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.call());
    }

    /**
     * Adds a new FamilyFragment to the activity's content view under the tag family, then idles
     * the main looper so the commit runs; without that idle, getView would still be null when the
     * caller reads it.
     */
    private static FamilyFragment host(BaseActivity activity) {
        FamilyFragment tab = FamilyFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab, "family").commit();
        shadowOf(Looper.getMainLooper()).idle();
        return tab;
    }

    @Test
    public void tabShowsBillsAndOpensMembers() throws Exception {
        // Real-name state 1 is the case that loads data; the unregistered test below uses 2 and
        // gets help instead.
        IpApplication.getInstance().setRealNameState("1");
        final BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        FamilyFragment tab = host(activity);
        tab.refresh();
        final View root = tab.getView();
        // Only the water figure is polled; the gas title and member count are read right after
        // without waiting, so they must already be set by the time 21.35 shows.
        waitFor(() -> "21.35".contentEquals(((TextView) root.findViewById(R.id.text_home_water_count)).getText()));
        assertEquals("5月份", ((TextView) root.findViewById(R.id.text_home_gas_title)).getText().toString());
        assertEquals("已关注2人", ((TextView) root.findViewById(R.id.text_home_health_info)).getText().toString());
        AppDriver.shot(activity, "family_tab");

        // The health block opens the member list, and the intent carries the family id under the
        // lower-case key familyid.
        root.findViewById(R.id.layout_home_health).performClick();
        // getNextStartedActivity returns the intent handed to startActivity; Robolectric does not
        // launch it, so only its target and extras are checked.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeMemberActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("F1001", next.getStringExtra("familyid"));
    }

    /** The tab's bills are those of the family's accounts: with no gas account bound it offers to add one. */
    @Test
    public void billsFollowTheBoundAccounts() throws Exception {
        IpApplication.getInstance().setRealNameState("1");
        // Removes every binding whose bandingType is 3 from the records behind home/addBandBiz
        // before any screen exists.
        java.util.List<org.json.JSONObject> binds = server.records("home/addBandBiz");
        // Loops over a copy because removing from binds while iterating binds itself would throw
        // ConcurrentModificationException.
        for (org.json.JSONObject bind : new java.util.ArrayList<>(binds)) {
            if ("3".equals(bind.optString("bandingType"))) {
                binds.remove(bind);
            }
        }
        // The activity is built only after the records are edited, so the first request the tab
        // makes already meets the reduced list.
        final BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        FamilyFragment tab = host(activity);
        tab.refresh();
        final View root = tab.getView();
        // the tab may show the app's cached answer first; the server's answer follows
        waitFor(() -> AppDriver.texts(root).containsAll(java.util.Arrays.asList("21.35", "添加燃气账户")));
        // The texts list doubles as the failure message, so a failing run shows everything on
        // screen; 22.68 must be absent once the server's answer has replaced any cached one.
        assertTrue(AppDriver.texts(root).toString(), !AppDriver.texts(root).contains("22.68"));
    }

    @Test
    public void unregisteredUserGetsHelpInsteadOfData() throws Exception {
        // State 2 makes the tab route taps to help; refresh is called but nothing is awaited,
        // since no request is expected.
        IpApplication.getInstance().setRealNameState("2");
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        FamilyFragment tab = host(activity);
        tab.refresh();
        // The gas block leads to HelpActivity with module id 8, the same id that
        // helpShowsTheModulesPictures opens.
        tab.getView().findViewById(R.id.layout_home_gas).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("8", next.getStringExtra("moduleid"));
        // An empty request list shows that nothing reached the server in this state, not even from
        // refresh.
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void helpShowsTheModulesPictures() throws Exception {
        // Builds help directly with module id 8 and a title; the title bar must show the title
        // exactly as passed.
        Intent open = new Intent().putExtra("moduleid", "8").putExtra("title", "燃气费查询");
        final HelpActivity help = Robolectric.buildActivity(HelpActivity.class, open).setup().get();
        assertEquals("燃气费查询", ((TextView) help.findViewById(R.id.textview_center)).getText().toString());
        final ViewFlow pictures = (ViewFlow) help.findViewById(R.id.viewFlowHelp);
        // The adapter is polled until it holds two pictures, and the page indicator is checked
        // only after that.
        waitFor(() -> pictures.getAdapter() != null && pictures.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, help.findViewById(R.id.circleViewHelp).getVisibility());
        // last returns the most recent queryPicList request, whose moduleid field must match the
        // intent's.
        assertEquals("8", server.last("commons/queryPicList").field("moduleid"));
        AppDriver.shot(help, "family_help");
    }

    @Test
    public void deviceAdvertBindsWeatherStationOrHealth() throws Exception {
        IpApplication.getInstance().setRealNameState("1");
        // deviceType 1 selects the weather-station advert; the id goes in under familyId with a
        // capital I, while the health bind below passes it on as familyid.
        Intent weather = new Intent().putExtra("deviceType", 1).putExtra("familyId", "F1001");
        FamilyDeviceAdActivity ad = Robolectric.buildActivity(FamilyDeviceAdActivity.class, weather).setup().get();
        assertEquals("家园-家庭气象站", ((TextView) ad.findViewById(R.id.tv_titlebar_title)).getText().toString());
        AppDriver.shot(ad, "family_device_ad");
        // Buy now starts no activity, which shows up as a null next intent.
        ad.findViewById(R.id.buy_now).performClick();
        assertEquals(null, shadowOf(ad).getNextStartedActivity());
        // Binding the weather station starts its bind screen and also finishes the advert.
        ad.findViewById(R.id.btn_bind).performClick();
        Intent next = shadowOf(ad).getNextStartedActivity();
        assertEquals(SinaWeatherBindActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("F1001", next.getStringExtra("familyId"));
        assertTrue(ad.isFinishing());

        // A second advert with deviceType 4 takes the same familyId extra but binds a health
        // member, opening HomeMemberAddActivity in add status.
        Intent health = new Intent().putExtra("deviceType", 4).putExtra("familyId", "F1001");
        ad = Robolectric.buildActivity(FamilyDeviceAdActivity.class, health).setup().get();
        assertEquals("家园-健康", ((TextView) ad.findViewById(R.id.tv_titlebar_title)).getText().toString());
        ad.findViewById(R.id.btn_bind).performClick();
        next = shadowOf(ad).getNextStartedActivity();
        assertEquals(HomeMemberAddActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("add", next.getStringExtra("status"));
        assertEquals("F1001", next.getStringExtra("familyid"));
    }

    /** A visitor (real-name state 2) who taps bind on the health advert is sent to log in. */
    @Test
    public void healthAdvertSendsAVisitorToLogIn() throws Exception {
        // With state 2, the same health advert as above leads to login instead of adding a member.
        IpApplication.getInstance().setRealNameState("2");
        Intent health = new Intent().putExtra("deviceType", 4).putExtra("familyId", "F1001");
        FamilyDeviceAdActivity ad = Robolectric.buildActivity(FamilyDeviceAdActivity.class, health).setup().get();
        ad.findViewById(R.id.btn_bind).performClick();
        Intent next = shadowOf(ad).getNextStartedActivity();
        // Checked before the component is read, so a missing intent fails with a message rather
        // than a NullPointerException.
        assertTrue("the tap opened nothing", next != null);
        assertEquals(com.ixlavik.intelligenceportal.activity.login.LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}

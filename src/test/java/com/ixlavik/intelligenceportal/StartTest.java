/*
 * Walks through the app's start under Robolectric against a portal server that each test starts
 * and stops. launcher gives the intent the system uses to open the app. login fills and submits
 * the login form and returns the login activity, leaving it to the caller to follow or inspect it,
 * and logins counts the login requests the server has received. The tests cover the guide on first
 * run and the version check on later starts, a saved auto login, a good login reaching the two
 * main tabs, and failed or empty logins that stay on the login screen.
 */
package com.ixlavik.intelligenceportal;

import static com.ixlavik.intelligenceportal.AppDriver.follow;
import static com.ixlavik.intelligenceportal.AppDriver.launch;
import static com.ixlavik.intelligenceportal.AppDriver.lastToast;
import static com.ixlavik.intelligenceportal.AppDriver.run;
import static com.ixlavik.intelligenceportal.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.widget.EditText;

import com.ixlavik.intelligenceportal.activity.GuideActivity;
import com.ixlavik.intelligenceportal.activity.MainActivity;
import com.ixlavik.intelligenceportal.activity.login.LoginActivity;
import com.ixlavik.intelligenceportal.activity.login.LoginPreActivity;
import com.ixlavik.intelligenceportal.activity.updateapp.UpdDialogActivity;
import com.ixlavik.intelligenceportal.config.AppConfig;
import com.ixlavik.intelligenceportal.utils.AesUtil;
import com.ixlavik.intelligenceportal.utils.gird.GridInputActivity;
import com.ixlavik.stub.portal.PortalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start (splash, version check, guide on first run only, login) and the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private PortalServer server;

    @Before
    public void startServer() throws Exception {
        server = PortalServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static Intent launcher() {
        Context app = RuntimeEnvironment.getApplication();
        // Resolves to the app's launcher activity, so the test enters through the same splash a
        // user would.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    private static Activity login(String name, String password) throws Exception {
        Activity login = launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.login_name)).setText(name);
        ((EditText) login.findViewById(R.id.login_psw)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // Returns the login activity rather than following it, so failing logins can check that no
        // next activity was started.
        return login;
    }

    private long logins() {
        // Counts every login request the server holds since it started, so callers compare a count
        // taken before with one taken after.
        return server.requests().stream().filter(r -> r.action.equals("user/userLogin")).count();
    }

    @Test
    public void firstStartShowsTheGuideThenLoginLaterStartsCheckTheVersion() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof IpApplication);
        // On the first start the splash is LoginPreActivity, and following it must lead to the
        // guide.
        Activity splash = launch(launcher());
        assertEquals(LoginPreActivity.class, splash.getClass());
        Activity guide = follow(splash);
        assertEquals(GuideActivity.class, guide.getClass());
        ViewPager pages = (ViewPager) guide.findViewById(R.id.guide_view);
        // The pager is moved to its last page before the start button is clicked.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        guide.findViewById(R.id.guide_start).performClick();
        assertEquals(LoginActivity.class, follow(guide).getClass());

        // The second launch in the same test keeps the state left by the first, so the guide is no
        // longer shown.
        Activity again = launch(launcher());
        // later starts skip the guide: the guest goes on to the main screen, and the version check
        // answered by the server (version 41, the app is 40) opens the update dialog
        Intent first = AppDriver.nextStarted(again);
        Intent second = AppDriver.nextStarted(again);
        assertNotNull(second);
        // The two intents may come in either order, so each is picked by its class name. If first
        // is the update dialog, update is first and main is second; otherwise they swap.
        Intent update = first.getComponent().getClassName().equals(UpdDialogActivity.class.getName()) ? first : second;
        Intent main = update == first ? second : first;
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(UpdDialogActivity.class.getName(), update.getComponent().getClassName());
        // The url extra must be the download path the server's version answer gives.
        assertEquals("apk/portal-2.0.apk", update.getStringExtra("url"));
        assertNotNull(server.last("version/getCurVersionByType"));
    }

    @Test
    public void savedAutoLoginLeavesTheSplashForTheMainScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The current versionCode is stored under first_pref so that this start is not taken as a
        // first run.
        app.getSharedPreferences("first_pref", 0).edit().putString("versionCode", String.valueOf(IpApplication.versionCode)).commit();
        // The password is stored encrypted with AppConfig.sharedKey, alongside the username and
        // blnAutoLogin values the splash reads back.
        app.getSharedPreferences("spName", 0).edit().putString("username", "13800000001")
                .putString("password", AesUtil.encrypt("abc123", AppConfig.sharedKey)).putInt("blnAutoLogin", 0).commit();
        Activity splash = launch(launcher());
        // the version check may open the update dialog as well
        String to = "";
        // The first intent comes from nextStarted and the rest are drained from the shadow's queue
        // until it is empty. Each class name is followed by a space, so the check below matches
        // whole names only.
        for (Intent next = AppDriver.nextStarted(splash); next != null; next = shadowOf(splash).getNextStartedActivity()) {
            to += next.getComponent().getClassName() + " ";
        }
        // The trailing space keeps a longer class name that merely begins with GridInputActivity's
        // name from matching.
        assertTrue(to, to.contains(GridInputActivity.class.getName() + " "));
        // The splash must finish itself once it has moved on.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void heldUserLogsInToTheMainScreenWithItsTabs() throws Exception {
        Activity login = login("13800000001", "abc123");
        Activity main = follow(login);
        assertEquals(MainActivity.class, main.getClass());
        // a light theme without a window title: the app's dark texts on a light window
        TypedValue background = new TypedValue();
        // Resolving with references followed leaves the colour in data. A white background,
        // 0xFFFFFFFF, has a red channel of 255 and passes the check above 200.
        main.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
        assertTrue(Color.red(background.data) > 200);
        assertNull(main.getWindow().getDecorView().findViewById(android.R.id.title));
        // The last login request must carry the name typed into the form as its user id.
        assertEquals("13800000001", server.last("user/userLogin").userId());
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpage);
        // Two pages: the city tab at index 0 and the my tab at index 1.
        assertEquals(2, pager.getAdapter().getCount());
        main.findViewById(R.id.layoutMyFamily).performClick();
        // Gives the page change time to settle before the current item is read.
        run(200);
        assertEquals(1, pager.getCurrentItem());
        main.findViewById(R.id.layoutCityChannel).performClick();
        run(200);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void wrongPasswordAndEmptyFieldsShowMessagesAndStayOnLogin() throws Exception {
        Activity login = login("13800000001", "wrong");
        // The error toast appears only after the server rejects the password, hence the wait.
        assertTrue(until(() -> "用户名或密码错误".equals(lastToast())));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(!login.isFinishing());

        // The count is taken after the wrong-password request, so the empty-field attempts below
        // must add none.
        long before = logins();
        Activity empty = login("", "abc123");
        // The empty-field messages appear at once without a server round trip, so they are checked
        // without waiting.
        assertEquals("请输入帐号", lastToast());
        Activity noPassword = login("13800000001", "");
        assertEquals("请输入密码", lastToast());
        run(200);
        // After a short run the count is unchanged, confirming that neither empty-field attempt
        // sent a login request.
        assertEquals(before, logins());
        assertNull(shadowOf(empty).getNextStartedActivity());
        assertNull(shadowOf(noPassword).getNextStartedActivity());
    }
}

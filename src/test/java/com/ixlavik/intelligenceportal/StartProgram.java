package com.ixlavik.intelligenceportal;

import static com.ixlavik.intelligenceportal.AppDriver.follow;
import static com.ixlavik.intelligenceportal.AppDriver.installTrafficApp;
import static com.ixlavik.intelligenceportal.AppDriver.launch;
import static com.ixlavik.intelligenceportal.AppDriver.run;
import static com.ixlavik.intelligenceportal.AppDriver.shot;
import static com.ixlavik.intelligenceportal.AppDriver.texts;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.ixlavik.stub.portal.PortalServer;
import com.ixlavik.stub.xmpp.PushServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): mvn test -Dtest=StartProgram. Starts the portal and push server
 * replacements on loopback, launches the manifest's launcher through IpApplication and follows the
 * app's own flow: splash, guide (first run), login with a user the server holds, the main screen
 * and its tabs; then a second start (splash with the version check). Prints each screen reached
 * with its texts and writes target/screens/NN_<screen>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartProgram {
    private int n;

    private Activity show(Activity a) throws Exception {
        assertNotNull(a);
        // The counter gives each shot a two-digit order prefix: the third screen shown as
        // LoginActivity becomes 03_LoginActivity.
        String name = String.format("%02d_%s", ++n, a.getClass().getSimpleName());
        shot(a, name);
        System.out.println("== " + a.getClass().getName() + "  (target/screens/" + name + ".png)");
        System.out.println("   " + texts(a));
        return a;
    }

    @Test
    public void start() throws Exception {
        PortalServer portal = PortalServer.start();
        PushServer push = PushServer.start();
        try {
            org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED); // a phone's storage
            installTrafficApp();
            Context app = RuntimeEnvironment.getApplication();
            System.out.println("application: " + app.getClass().getName() + ", portal server " + portal.url());
            // The first screen comes from the manifest's launcher entry, not from a class named in
            // this program.
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity splash = show(launch(launcher));
            Activity guide = show(follow(splash));
            ViewPager pages = (ViewPager) guide.findViewById(R.id.guide_view);
            // The guide's start button is used from the last page.
            pages.setCurrentItem(pages.getAdapter().getCount() - 1);
            // Lets the page change settle before the guide is shot again.
            run(100);
            show(guide);
            guide.findViewById(R.id.guide_start).performClick();
            Activity login = show(follow(guide));
            ((EditText) login.findViewById(R.id.login_name)).setText("13800000001");
            ((EditText) login.findViewById(R.id.login_psw)).setText("abc123");
            login.findViewById(R.id.btn_login).performClick();
            Activity main = show(follow(login));
            main.findViewById(R.id.layoutMyFamily).performClick();
            run(300);
            show(main);
            main.findViewById(R.id.layoutCityChannel).performClick();
            run(300);
            System.out.println("push server users: " + push.users());

            // second start: no guide; the splash checks the version with the server
            Activity splash2 = show(launch(launcher));
            // On the second start follow may return null, so the next screen is shown only when
            // one was started.
            Activity next = follow(splash2);
            if (next != null) {
                show(next);
            }
            System.out.println("version check answered: " + (portal.last("version/getCurVersionByType") != null));
        } finally {
            // The servers are stopped in finally, so a failing step does not leave them running
            // for later tests.
            push.stop();
            portal.stop();
        }
    }
}

package com.galnovik.android.simiyun.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.android.simiyun.CloudTestRule;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.PrefKeys;
import com.galnovik.android.simiyun.widget.HeadBar;
import com.ixlavik.intelligenceportal.AppDriver;
import com.ixlavik.intelligenceportal.activity.login.LoginActivity;
import com.ixlavik.intelligenceportal.activity.newregister.RegisterUserActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudStartJobTest {
    @Rule
    public CloudTestRule cloud = new CloudTestRule();

    /** Splash without a saved login goes to the portal's login; the portal's cloud entry logs in, shows the space and counts, and its register button opens the portal's register screen. */
    @Test
    public void splashThenEntryLogsInAndShowsSpace() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Fresh preferences hold no saved login, so the splash must go to the portal's login.
        Intent next = AppDriver.nextStarted(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // with a saved login the splash goes straight to the entry with the saved user
        RuntimeEnvironment.getApplication().getSharedPreferences(PrefKeys.serverAddressKey, 0).edit()
                .putBoolean("isAutoLogin", true).putString("username", CloudTestRule.USER)
                .putString("default_ServerAddress", "http://127.0.0.1:8090/cloud").commit();
        // The second splash reads the preferences committed above; commit writes them before it
        // returns.
        splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        next = AppDriver.nextStarted(splash);
        assertEquals(EntryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(CloudTestRule.USER, next.getStringExtra("userid"));

        Activity entry = cloud.loggedIn();
        // The space comes with the login and is already shown; the file count arrives from a later
        // request, so it is waited for.
        assertEquals("1GB", ((TextView) entry.findViewById(R.id.totalStr)).getText().toString());
        assertTrue(AppDriver.until(() -> "3个".equals(((TextView) entry.findViewById(R.id.filesCount)).getText().toString())));

        // register: the portal's register screen
        entry.findViewById(R.id.lw_btn_oregister).performClick();
        Intent register = shadowOf(entry).getNextStartedActivity();
        assertEquals(RegisterUserActivity.class.getName(), register.getComponent().getClassName());
        // The portal's register screen is started inside this app's own package.
        assertEquals(entry.getPackageName(), register.getComponent().getPackageName());
    }

    /** The row of the server list that shows this address. */
    private static int rowOf(ListView list, String address) {
        // Returns -1 when no row shows the address.
        for (int i = 0; i < list.getCount(); i++) {
            if (address.equals(((com.galnovik.android.simiyun.server.ApiRequest) list.getItemAtPosition(i)).getPayload())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The server-choice screen: two addresses added (an empty one is refused), this machine's cloud
     * server chosen (its answer turns on the SMS and contacts entries), the other deleted with a
     * long press.
     */
    @Test
    public void chooseServerTurnsOnItsServices() throws Exception {
        String mine = cloud.server.baseUrl().substring("http://".length());
        ActivityController<LoginChooseSeerverActivity> c = Robolectric.buildActivity(LoginChooseSeerverActivity.class).setup();
        LoginChooseSeerverActivity choose = c.get();
        ListView list = (ListView) choose.findViewById(R.id.lw_address_list);
        for (String address : new String[] {mine, "127.0.0.1:9"}) {
            ((HeadBar) choose.findViewById(R.id.lw_headbar)).getRightTextView().performClick();
            Activity add = AppDriver.follow(choose);
            HeadBar addHead = (HeadBar) add.findViewById(R.id.lw_headbar);
            addHead.getRightTextView().performClick();
            // With an empty field the add screen refuses the address with a toast and stays open.
            assertEquals(add.getString(R.string.lw_server_address_null), AppDriver.lastToast());
            AppDriver.type(add, R.id.addserver_edt, "typo");
            // The clear button empties the field, so the address typed next replaces "typo" rather
            // than adding to it.
            add.findViewById(R.id.clear_btn).performClick();
            AppDriver.type(add, R.id.addserver_edt, address);
            AppDriver.shot(add, "cloud_server_add");
            addHead.getRightTextView().performClick();
            assertTrue(add.isFinishing());
            // Pausing and resuming the choose screen makes it show the address the add screen just
            // stored.
            c.pause().resume();
        }
        AppDriver.run(200);
        assertTrue(AppDriver.texts(choose).containsAll(java.util.Arrays.asList(mine, "127.0.0.1:9")));

        // Choosing this machine's server sends the info request whose answer marks it in use.
        list.performItemClick(null, rowOf(list, mine), 0);
        AppDriver.run(1000); // the server's answer to the info request
        assertTrue(AppDriver.texts(choose).contains("使用中"));
        AppDriver.shot(choose, "cloud_server_choose");

        list.getOnItemLongClickListener().onItemLongClick(list, null, rowOf(list, "127.0.0.1:9"), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.lw_btn_ok).performClick();
        AppDriver.run(200);
        assertFalse(AppDriver.texts(choose).contains("127.0.0.1:9"));
        // The reload after the delete shows the removal was stored, not only hidden; one row, this
        // machine's server, is left.
        c.pause().resume();
        AppDriver.run(200);
        assertEquals(1, list.getCount());

        // the cloud entry now offers the SMS backup and the contacts sync this server provides
        Activity entry = cloud.loggedIn();
        assertTrue(entry.findViewById(R.id.btnSmsSync).isShown());
        assertTrue(entry.findViewById(R.id.btnAddressSync).isShown());
        assertTrue(AppDriver.texts(entry).containsAll(java.util.Arrays.asList("短信备份", "通讯录同步")));
        AppDriver.shot(entry, "cloud_entry");
    }
}

package com.galnovik.android.simiyun.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.galnovik.android.simiyun.CloudTestRule;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.PrefKeys;
import com.ixlavik.intelligenceportal.AppDriver;
import com.ixlavik.intelligenceportal.activity.login.LoginActivity;
import com.ixlavik.intelligenceportal.activity.newregister.RegisterUserActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CloudStartJobTest {
    @Rule
    public CloudTestRule cloud = new CloudTestRule();

    /** Splash without a saved login goes to the portal's login; the portal's cloud entry logs in, shows the space and counts, and its register button opens the portal's register screen. */
    @Test
    public void splashThenEntryLogsInAndShowsSpace() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = AppDriver.nextStarted(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // with a saved login the splash goes straight to the entry with the saved user
        RuntimeEnvironment.getApplication().getSharedPreferences(PrefKeys.serverAddressKey, 0).edit()
                .putBoolean("isAutoLogin", true).putString("username", CloudTestRule.USER)
                .putString("default_ServerAddress", "http://127.0.0.1:8090/cloud").commit();
        splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        next = AppDriver.nextStarted(splash);
        assertEquals(EntryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(CloudTestRule.USER, next.getStringExtra("userid"));

        Activity entry = cloud.loggedIn();
        assertEquals("1GB", ((TextView) entry.findViewById(R.id.totalStr)).getText().toString());
        assertTrue(AppDriver.until(() -> "3个".equals(((TextView) entry.findViewById(R.id.filesCount)).getText().toString())));

        // register: the portal's register screen
        entry.findViewById(R.id.lw_btn_oregister).performClick();
        Intent register = shadowOf(entry).getNextStartedActivity();
        assertEquals(RegisterUserActivity.class.getName(), register.getComponent().getClassName());
        assertEquals(entry.getPackageName(), register.getComponent().getPackageName());
    }
}

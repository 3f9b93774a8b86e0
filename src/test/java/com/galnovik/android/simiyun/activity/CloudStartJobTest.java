package com.galnovik.android.simiyun.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.galnovik.android.simiyun.CloudTestRule;
import com.galnovik.android.simiyun.R;
import com.ixlavik.intelligenceportal.AppDriver;
import com.ixlavik.intelligenceportal.activity.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CloudStartJobTest {
    @Rule
    public CloudTestRule cloud = new CloudTestRule();

    /** Splash without a saved login goes to the portal's login; the portal's cloud entry logs in and shows the space and counts. */
    @Test
    public void splashThenEntryLogsInAndShowsSpace() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = AppDriver.nextStarted(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        Activity entry = cloud.loggedIn();
        assertEquals("1GB", ((TextView) entry.findViewById(R.id.totalStr)).getText().toString());
        assertTrue(AppDriver.until(() -> "3个".equals(((TextView) entry.findViewById(R.id.filesCount)).getText().toString())));
    }
}

/*
 * Checks that messages from a stub XMPP PushServer become notifications through the app's push
 * service, and that a guest reconnects under the same name. A fresh server is started before each
 * test, and afterwards the app's service is stopped before the server. Each test first waits until
 * the server lists the user as connected, and only then pushes. Notifications are read back
 * through the NotificationManager shadow.
 */
package com.ixlavik.intelligenceportal;

import static com.ixlavik.intelligenceportal.AppDriver.run;
import static com.ixlavik.intelligenceportal.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.ixlavik.intelligenceportal.activity.setting.SettingMsgActivity;
import com.ixlavik.intelligenceportal.utils.PreferenceUtils;
import com.ixlavik.stub.xmpp.PushServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push messages reach a notification through XmppManager and MessageReceiver, honouring isMsg. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    private PushServer push;

    @Before
    public void startServer() throws Exception {
        push = PushServer.start();
    }

    @After
    public void stopServer() throws Exception {
        // The app's client is stopped first, while its server is still running.
        IpApplication.getInstance().stopXmppService();
        push.stop();
    }

    @Test
    public void eachPushedMessageIsNotifiedOnceAndOnlyWhileMessagesAreOn() throws Exception {
        IpApplication app = (IpApplication) RuntimeEnvironment.getApplication();
        app.setUserId("13800000001");
        // isMsg "1" turns message notifications on; it is set to "0" further down to show that
        // later pushes are dropped.
        PreferenceUtils.putSetting(app, "isMsg", "1");
        // message settings: the ring turned on, vibration left off
        AppDriver.tap(Robolectric.buildActivity(SettingMsgActivity.class).setup().get(), R.id.ring_check_btn);
        app.startXmppService();
        assertTrue(until(() -> push.users().contains("13800000001")));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        assertEquals(1, push.push("13800000001", "{\"title\":\"停水通知\",\"content\":\"明日9时停水\",\"messageType\":\"1\"}"));
        assertTrue(until(() -> shadowOf(nm).getAllNotifications().size() == 1));
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("停水通知", shadowOf(n).getContentTitle().toString());
        assertEquals("明日9时停水", shadowOf(n).getContentText().toString());
        // Defaults equal to DEFAULT_SOUND alone mean the ring setting was applied and vibration
        // was not.
        assertEquals(Notification.DEFAULT_SOUND, n.defaults);

        // Neither the repeated message nor the push sent after isMsg is switched off may add a
        // notification, so the count stays at 1.
        push.pushAgain("13800000001", "{\"title\":\"停水通知\",\"content\":\"明日9时停水\"}");
        PreferenceUtils.putSetting(app, "isMsg", "0");
        push.push("13800000001", "{\"title\":\"活动\",\"content\":\"周末活动\"}");
        // A fixed run rather than until, because the expected outcome is that nothing changes.
        run(500);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void aGuestReconnectsUnderTheSameName() throws Exception {
        IpApplication app = (IpApplication) RuntimeEnvironment.getApplication();
        app.setUserId("0000");
        // A guest with user id 0000 is expected to connect as 0000_ plus the device id.
        String guest = "0000_" + app.getDeviceId_2();
        app.startXmppService();
        assertTrue(until(() -> push.users().contains(guest)));
        app.stopXmppService();
        // Waiting for an empty list makes sure the first session is gone before the service starts
        // again.
        assertTrue(until(() -> push.users().isEmpty()));
        app.startXmppService();
        assertTrue(until(() -> push.users().contains(guest)));
    }
}

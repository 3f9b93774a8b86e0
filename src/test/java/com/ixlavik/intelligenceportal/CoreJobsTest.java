/*
 * Robolectric tests that drive real activities, services and receivers through the AppDriver
 * helpers. Each test checks which screen, service or intent follows a user action, using the
 * shadows of the activity or application. Tests that need the network start a stub PortalServer
 * and stop it in finally. State held in static members, such as the IpApplication instance, the
 * plugin version registry and DownloadProgressDialog.getInstance(), carries across steps within a
 * test.
 */
package com.ixlavik.intelligenceportal;

import static com.ixlavik.intelligenceportal.AppDriver.launch;
import static com.ixlavik.intelligenceportal.AppDriver.run;
import static com.ixlavik.intelligenceportal.AppDriver.texts;
import static com.ixlavik.intelligenceportal.AppDriver.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.eltanix.server.TtsServer;
import com.ixlavik.intelligenceportal.activity.MainActivity;
import com.ixlavik.intelligenceportal.activity.login.LoginActivity;
import com.ixlavik.intelligenceportal.activity.newregister.RegisterNfcActivity;
import com.ixlavik.intelligenceportal.activity.setting.QRCodeActivity;
import com.ixlavik.intelligenceportal.activity.updateapp.UpdDialogActivity;
import com.ixlavik.intelligenceportal.components.DownloadProgressDialog;
import com.ixlavik.intelligenceportal.db.SQLiteRing;
import com.ixlavik.intelligenceportal.model.my.calendar.RingTime;
import com.ixlavik.intelligenceportal.services.DownLoadNewAppSer;
import com.ixlavik.intelligenceportal.utils.QrCodeGenerator;
import com.ixlavik.intelligenceportal.utils.TtsPlayer;
import com.ixlavik.intelligenceportal.utils.alarm.AlarmAlert;
import com.ixlavik.intelligenceportal.utils.plug.PluginManager;
import com.ixlavik.intelligenceportal.utils.plug.PluginVersionRegistry;
import com.ixlavik.intelligenceportal.utils.alarm.AlarmScheduler;
import com.ixlavik.intelligenceportal.utils.alarm.CallAlarm;
import com.ixlavik.stub.portal.PortalServer;
import com.ixlavik.zxing.client.android.CaptureActivity;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;

/** Exit dialog, authority for other apps, calendar alarm, app update download, plugins, TTS, QR code. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoreJobsTest {

    /**
     * Cancel finishes the screen and leaves getUserId_2 at the signed-in id. OK starts
     * RegisterNfcActivity and resets getUserId_2 to "0000".
     */
    @Test
    public void exitDialogLogsOutToCardRegistrationOrStays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IpApplication.getInstance().setUserId("13800000001");
        Activity exit = launch(new Intent(app, ExitActivity.class));
        assertTrue(texts(exit).contains("不是当前帐户，是否退出？"));
        exit.findViewById(R.id.cancel).performClick();
        assertTrue(exit.isFinishing());
        assertEquals("13800000001", IpApplication.getInstance().getUserId_2());

        // A second screen is launched because the first one is already finishing.
        Activity again = launch(new Intent(app, ExitActivity.class));
        again.findViewById(R.id.ok).performClick();
        assertEquals(RegisterNfcActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals("0000", IpApplication.getInstance().getUserId_2());
    }

    /**
     * Launched with isFromOther, AuthorityActivity starts LoginActivity for a result. The test
     * feeds that result back through the shadow by hand, then expects MainActivity to start and
     * the screen to close itself.
     */
    @Test
    public void authorityAsksAGuestToLogInThenOpensTheMainScreen() throws Exception {
        PortalServer server = PortalServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Activity authority = launch(new Intent(app, AuthorityActivity.class).putExtra("isFromOther", true));
            Intent toLogin = shadowOf(authority).getNextStartedActivityForResult().intent;
            assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
            Activity login = launch(toLogin);
            ((EditText) login.findViewById(R.id.login_name)).setText("13800000001");
            ((EditText) login.findViewById(R.id.login_psw)).setText("abc123");
            login.findViewById(R.id.btn_login).performClick();
            // Login talks to the stub server, so the test polls with until instead of asserting
            // straight after the click.
            assertTrue(until(login::isFinishing));
            assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
            shadowOf(authority).receiveResult(toLogin, Activity.RESULT_OK, null);
            assertEquals(MainActivity.class.getName(), shadowOf(authority).getNextStartedActivity().getComponent().getClassName());
            run(2500);   // two seconds after the login the screen closes itself
            assertTrue(authority.isFinishing());
        } finally {
            // Stopped in finally so that a failed assertion does not leave the server running for
            // later tests.
            server.stop();
        }
    }

    /**
     * Two reminders are stored, one with remindisremind "1" and one with "0". Exactly one alarm
     * must be scheduled, at the enabled reminder's time.
     */
    @Test
    public void calendarReminderRingsAtItsTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RingTime on = new RingTime();
        on.setTaskId("t1");
        on.setTaskContent("体检");
        // The reminder time is a JSON string whose temparray holds the on/off flag and a
        // "yyyy-MM-dd HH:mm" time.
        on.setRemindTime("{\"temparray\":[{\"remindisremind\":\"1\",\"reminddata\":\"2030-01-02 08:30\"}]}");
        RingTime off = new RingTime();
        off.setTaskId("t2");
        off.setTaskContent("开会");
        off.setRemindTime("{\"temparray\":[{\"remindisremind\":\"0\",\"reminddata\":\"2030-01-03 09:00\"}]}");
        SQLiteRing.getInstance(app).insertSql(on);
        SQLiteRing.getInstance(app).insertSql(off);
        // A bare activity, set up through its lifecycle, serves as the host that AlarmScheduler
        // takes.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new AlarmScheduler(host).scheduleAlarms();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The expected trigger is the stored text parsed in the test's default time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2030-01-02 08:30").getTime(), alarm.triggerAtTime);

        // Instead of waiting until 2030, the test takes the intent saved in the alarm's
        // PendingIntent and hands it straight to the receiver.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        new CallAlarm().onReceive(app, fired);
        // The alert screen is expected among the activities started from the application context.
        Intent ring = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmAlert.class.getName(), ring.getComponent().getClassName());
        Activity alert = launch(ring);
        assertEquals("体检", ((TextView) alert.findViewById(R.id.alarm_content)).getText().toString());
        alert.findViewById(R.id.dismiss_button).performClick();
        assertTrue(alert.isFinishing());
    }

    /**
     * Upgrade flag "1" shows only the update button, and "0" adds the postpone button. Pressing
     * update then has the download service write the stub server's apk to external storage, named
     * after the app.
     */
    @Test
    public void updateDialogDownloadsTheNewVersionFromTheServer() throws Exception {
        // The apk goes to external storage, which the test first marks as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PortalServer server = PortalServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // a mandatory update offers no "later"
            Activity mandatory = launch(new Intent(app, UpdDialogActivity.class).putExtra("url", "apk/portal-2.0.apk")
                    .putExtra("versionName", "2.0").putExtra("upgradeFlag", "1").putExtra("remark", "新版本"));
            assertEquals(Arrays.asList("发现新版本2.0", "新版本", "立即更新"), texts(mandatory));
            AppDriver.shot(mandatory, "core_update_mandatory");
            Activity dialog = launch(new Intent(app, UpdDialogActivity.class).putExtra("url", "apk/portal-2.0.apk")
                    .putExtra("versionName", "2.0").putExtra("upgradeFlag", "0").putExtra("remark", "新版本"));
            assertEquals(Arrays.asList("发现新版本2.0", "新版本", "立即更新", "以后再说"), texts(dialog));
            AppDriver.shot(dialog, "core_update_dialog");
            // The update button starts DownLoadNewAppSer and queues the progress screen.
            dialog.findViewById(R.id.content_btn_left).performClick();
            Intent service = shadowOf(app).getNextStartedService();
            assertEquals(DownLoadNewAppSer.class.getName(), service.getComponent().getClassName());
            // The progress screen must be running, because the test waits for
            // DownloadProgressDialog.getInstance() to finish.
            launch(shadowOf(dialog).getNextStartedActivity());
            // Robolectric does not run a started service on its own, so the test builds it and
            // calls onStartCommand with the captured intent.
            DownLoadNewAppSer ser = Robolectric.buildService(DownLoadNewAppSer.class, service).create().get();
            ser.onStartCommand(service, 0, 1);
            File apk = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name) + ".apk");
            assertTrue(until(() -> DownloadProgressDialog.getInstance().isFinishing()));
            // The saved file must match, byte for byte, the apk the stub serves from its data
            // directory.
            assertArrayEquals(Files.readAllBytes(new File("stubs/portal-data/files/apk/portal-2.0.apk").toPath()),
                    Files.readAllBytes(apk.toPath()));
        } finally {
            server.stop();
        }
    }

    /**
     * The main screen fetches plugin versions from the server. Opening a plugin that is not
     * installed asks for confirmation, then downloads the apk into the app's files directory and
     * starts the package installer.
     */
    @Test
    public void pluginMissingOnThePhoneIsOfferedAndDownloadedFromTheServer() throws Exception {
        PortalServer server = PortalServer.start();
        try {
            FragmentActivity main = (FragmentActivity) launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
            // Waits until the server's plugin versions have reached the static registry before
            // opening the plugin.
            assertTrue(until(() -> PluginVersionRegistry.plugVersions.containsKey("sm")));
            PluginManager.openPluginWithVersion(new PluginManager(main), main, main.getSupportFragmentManager(),
                    "SiteMonitor", "sm", "com.cstor.test.MainActivity", "com.ixlavik.intelligenceportal.sitemonitor");
            // Lets the main looper run so that the confirm dialog gets shown.
            run(100);
            // The dialog is added under an empty tag, so it is looked up by that tag.
            DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("");
            assertEquals("是否确认安装？", ((TextView) dialog.getDialog().findViewById(R.id.confirmtipdialog_message)).getText().toString());
            dialog.getDialog().findViewById(R.id.btn_no).performClick();   // the left (primary) button confirms
            Intent progress;
            do {   // skips what the main screen opened while it loaded
                progress = shadowOf(main).getNextStartedActivity();
            } while (progress != null && progress.getComponent() == null);
            launch(progress);
            File apk = new File(main.getFilesDir(), "SiteMonitor_1.0.apk");
            // Done once the file has content and another activity has been queued after it.
            assertTrue(until(() -> apk.length() > 0 && shadowOf(main).peekNextStartedActivity() != null));
            Intent install = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            server.stop();
        }
    }

    /**
     * Port 0 makes TtsServer take a free port, and "tts.server" points TtsPlayer at it. The test
     * passes once the server has received the text.
     */
    @Test
    public void ttsFetchesTheSpokenTextFromTheSpeechServer() throws Exception {
        TtsServer tts = new TtsServer(0).start();
        try {
            System.setProperty("tts.server", "http://127.0.0.1:" + tts.port());
            TtsPlayer.init(RuntimeEnvironment.getApplication());
            ImageView button = new ImageView(RuntimeEnvironment.getApplication());
            TtsPlayer.getInstance().play("明天多云", button);
            assertTrue(until(() -> tts.texts.contains("明天多云")));
        } finally {
            // Cleared so the property does not carry over to other tests in the same JVM.
            System.clearProperty("tts.server");
            tts.stop();
        }
    }

    /**
     * Text encoded to a QR bitmap must decode back unchanged, and an empty string encodes to null.
     */
    @Test
    public void qrCodeCarriesItsText() throws Exception {
        assertEquals("https://portal.example/u/1001", CaptureActivity.decode(QrCodeGenerator.encode("https://portal.example/u/1001")));
        assertNull(QrCodeGenerator.encode(""));
        // the user's own code carries the address of the app's bundled configuration (no server yet)
        Activity mine = launch(new Intent(RuntimeEnvironment.getApplication(), QRCodeActivity.class));
        // Reads back the bitmap that the screen put into its image view.
        Bitmap code = ((BitmapDrawable) ((ImageView) mine.findViewById(R.id.iv_qrencode)).getDrawable()).getBitmap();
        // Only the prefix is checked, so the userId value that follows it is not pinned.
        assertTrue(CaptureActivity.decode(code).startsWith("http://127.0.0.1:8080/znmh_FEP/recommend.html?userId="));
    }
}

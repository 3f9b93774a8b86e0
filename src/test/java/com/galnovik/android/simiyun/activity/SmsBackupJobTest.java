/*
 * Drives SMS backup and restore against a cloud server taken from CloudSignIn. The setup marks
 * external storage mounted, backs the "sms" authority with SmsStore and seeds two messages;
 * openSms sets a cached count to 1 and reaches the SMS screen through the entry screen's button.
 * The first test restores with nothing backed up, backs up and checks the stored XML, deletes and
 * restores a message, then backs up again and deletes one backup from the history screen. The
 * second test restores onto a store whose only message reuses id 1 and checks that a second
 * restore adds nothing. Outcomes are read from the latest toast's text.
 */
package com.galnovik.android.simiyun.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.galnovik.android.simiyun.CloudSignIn;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.SmsStore;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.stub.CloudServer;
import com.ixlavik.intelligenceportal.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/** SMS backup: the phone's messages go to the cloud, and a restore brings back the ones deleted since. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmsBackupJobTest {
    /**
     * Base URI of the sms provider; queries on it see every message, while the inbox URI is used
     * below to read back a restored message.
     */
    private static final Uri SMS = Uri.parse("content://sms");
    private CloudServer server;
    private ContentResolver resolver;

    @Before
    public void start() throws Exception {
        server = CloudSignIn.server();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(SmsStore.class, "sms");
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        message("10086", "Your balance is 12.50", 1);
        message("13800000002", "See you at 8", 2);
    }

    /**
     * Writes one row with the columns the backup XML is checked for. The date is a fixed base plus
     * the type, so the second seed gets 1700000000000 + 2 = 1700000000002 and the two seeds never
     * share a date.
     */
    private void message(String address, String body, int type) {
        ContentValues v = new ContentValues();
        v.put("address", address);
        v.put("body", body);
        v.put("date", 1700000000000L + type);
        v.put("type", type);
        resolver.insert(SMS, v);
    }

    /**
     * Counts every message regardless of folder.
     */
    private int count() {
        try (Cursor c = resolver.query(SMS, null, null, null, null)) {
            return c.getCount();
        }
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void backsUpMessagesAndRestoresADeletedOne() throws Exception {
        SmsSyncActivity sms = openSms();

        // nothing backed up yet: the restore has nothing to bring back
        sms.findViewById(R.id.sms_resolve).performClick();
        // Either of two toast texts is accepted for a restore when the account has no backup yet.
        assertTrue(AppDriver.until(() -> "恢复失败".equals(AppDriver.lastToast()) || "没有需要恢复的短信".equals(AppDriver.lastToast())));

        sms.findViewById(R.id.sms_back_up).performClick();
        assertTrue(AppDriver.until(() -> "备份成功".equals(AppDriver.lastToast())));
        // The backup bytes the server holds for u1 are decoded as UTF-8 and searched for a body
        // element and an address element.
        String xml = new String(server.smsBackup("u1"), "UTF-8");
        assertTrue(xml, xml.contains("<body>Your balance is 12.50</body>") && xml.contains("<address>13800000002</address>"));

        // Deleting the first seed leaves one message; the restore must bring the count back to
        // two, and the restored body is then read back through the inbox URI.
        resolver.delete(SMS, "address = ?", new String[] {"10086"});
        assertEquals(1, count());
        sms.findViewById(R.id.sms_resolve).performClick();
        assertTrue(AppDriver.until(() -> "恢复成功".equals(AppDriver.lastToast())));
        assertEquals(2, count());
        try (Cursor c = resolver.query(Uri.parse("content://sms/inbox"), null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Your balance is 12.50", c.getString(c.getColumnIndex("body")));
        }

        // a second backup, then the history lists both; one is deleted
        sms.findViewById(R.id.sms_back_up).performClick();
        AppDriver.run(300);
        assertTrue(AppDriver.until(() -> "备份成功".equals(AppDriver.lastToast())));
        sms.findViewById(R.id.lw_sms_history).performClick();
        SmsBackupHistoryActivity history = (SmsBackupHistoryActivity) AppDriver.follow(sms);
        android.widget.ListView list = (android.widget.ListView) history.findViewById(R.id.lw_list_view);
        // Two backups have been made by now, so the history must list two rows; the first row's
        // view is built from the adapter and its delete button is used below.
        assertTrue(AppDriver.until(() -> list.getAdapter().getCount() == 2));
        android.view.View row = list.getAdapter().getView(0, null, list);
        // each backup names the device the app logged in with, its messages and time, each with its words
        AppDriver.run(300);
        // The device text the history must show is the manufacturer and model joined by one space.
        String device = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL;
        assertTrue(AppDriver.texts(history).toString(), AppDriver.texts(history).containsAll(java.util.Arrays.asList("备份设备：", device, "2", "条短信", "备份时间：")));
        // Writes the history screen to target/screens/cloud_sms_history.png.
        AppDriver.shot(history, "cloud_sms_history");
        row.findViewById(R.id.sms_delete).performClick();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Confirming the dialog deletes that backup: the list drops to one row and the server's
        // history count for u1 follows.
        confirm.findViewById(R.id.lw_btn_ok).performClick();
        assertTrue(AppDriver.until(() -> list.getAdapter().getCount() == 1));
        assertEquals(1, server.smsHistoryCount("u1"));
    }

    @Test
    public void restoresOntoAPhoneWhoseMessagesHoldTheSameIds() throws Exception {
        SmsSyncActivity sms = openSms();
        sms.findViewById(R.id.sms_back_up).performClick();
        assertTrue(AppDriver.until(() -> "备份成功".equals(AppDriver.lastToast())));

        // the phone is reset: its new inbox message gets id 1, as the backed-up balance message had
        resolver.delete(SMS, null, null);
        ContentValues v = new ContentValues();
        v.put("_id", 1);
        v.put("address", "95588");
        v.put("body", "New phone, new message");
        v.put("date", 1800000000000L);
        v.put("type", 1);
        resolver.insert(SMS, v);

        sms.findViewById(R.id.sms_resolve).performClick();
        assertTrue(AppDriver.until(() -> "恢复成功".equals(AppDriver.lastToast())));
        // Three rows means the new message plus both backed-up ones: the id clash neither
        // overwrote nor skipped the restored message, which appears exactly once.
        assertEquals(3, count());
        try (Cursor c = resolver.query(SMS, null, "body = ?", new String[] {"Your balance is 12.50"}, null)) {
            assertEquals(1, c.getCount());
        }

        // restoring again adds no duplicates
        int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
        sms.findViewById(R.id.sms_resolve).performClick();
        assertTrue(AppDriver.until(() -> org.robolectric.shadows.ShadowToast.shownToastCount() > toasts
                && "恢复成功".equals(AppDriver.lastToast())));
        // A second restore still leaves three messages.
        assertEquals(3, count());
    }

    /** The SMS backup screen, opened from the cloud entry's button. */
    private static SmsSyncActivity openSms() throws Exception {
        AppState.cacheStore.setTotalCount(1); // the server's "enableSms"
        Activity entry = CloudSignIn.open(EntryActivity.class);
        // The SMS screen is reached through the entry screen's button, and follow launches
        // whichever intent that click started.
        entry.findViewById(R.id.btnSmsSync).performClick();
        return (SmsSyncActivity) AppDriver.follow(entry);
    }
}

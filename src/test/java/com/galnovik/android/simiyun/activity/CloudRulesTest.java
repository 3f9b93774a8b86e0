/*
 * Checks two failure paths against the stub server. A portal user the server doesn't hold gets an
 * entry screen with no space and no file count. A file removed from the server after the list
 * showed it fails to download: a toast appears, no local file is written, and the transfer tab
 * shows no finished download.
 */
package com.galnovik.android.simiyun.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.galnovik.android.simiyun.CloudTestRule;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppState;
import com.ixlavik.intelligenceportal.AppDriver;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CloudRulesTest {
    @Rule
    public CloudTestRule cloud = new CloudTestRule();

    /** A portal user the cloud server doesn't hold gets no token: the entry shows no space and no counts. */
    @Test
    public void unknownUserIsNotLoggedIn() throws Exception {
        // The number is simply one the stub server holds no account for.
        Activity entry = cloud.entry("13900000009");
        TextView total = (TextView) entry.findViewById(R.id.totalStr);
        // The test waits until the total space text is filled in at all.
        assertTrue(AppDriver.until(() -> total.length() > 0));
        // The extra half second gives any later update time to change the values checked next.
        AppDriver.run(500);
        assertEquals("0KB", total.getText().toString());
        assertEquals("", ((TextView) entry.findViewById(R.id.filesCount)).getText().toString());
    }

    /** A file removed from the server after the list showed it: the download fails with its message, nothing lands locally or in the finished list. */
    @Test
    public void downloadOfAFileGoneFromTheServerFails() throws Exception {
        Activity entry = cloud.loggedIn();
        entry.findViewById(R.id.btnGotoCloud).performClick();
        CloudTabActivity tabs = (CloudTabActivity) AppDriver.follow(entry);
        CloudFileActivity files = (CloudFileActivity) CloudTestRule.tab(tabs, "file");
        assertTrue(AppDriver.until(() -> CloudFilesJobTest.names(files).contains("hello.txt")));
        // The file is removed only after the list shows it, so the row still offers the download.
        cloud.server.removeFile(CloudTestRule.USER, "/hello.txt");
        CloudFilesJobTest.rowButton(files, "hello.txt", R.id.btnListDownload).performClick();
        assertTrue(AppDriver.until(() -> ShadowToast.showedToast(files.getString(R.string.download_info_3))));
        // The downloaded file would land in the directory that getAgent returns. It must not exist
        // there.
        assertFalse(new File(AppState.settingsState.getAgent(), "hello.txt").exists());
        // The transfer list is the tab named "upload".
        Activity transfers = CloudTestRule.tab(tabs, "upload");
        AppDriver.run(500);
        assertFalse(AppDriver.texts(transfers).contains("已下载"));
    }
}

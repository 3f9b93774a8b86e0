package com.galnovik.android.simiyun.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import java.nio.file.Files;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import com.galnovik.android.simiyun.CloudTestRule;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppState;
import com.ixlavik.intelligenceportal.AppDriver;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CloudTransferJobTest {
    @Rule
    public CloudTestRule cloud = new CloudTestRule();

    /** Download a file from its row, upload a picked local file, then the transfer list's finished downloads and uploads. */
    @Test
    public void downloadUploadAndTransferList() throws Exception {
        Activity entry = cloud.loggedIn();
        entry.findViewById(R.id.btnGotoCloud).performClick();
        CloudTabActivity tabs = (CloudTabActivity) AppDriver.follow(entry);
        CloudFileActivity files = (CloudFileActivity) CloudTestRule.tab(tabs, "file");
        assertTrue(AppDriver.until(() -> CloudFilesJobTest.names(files).contains("hello.txt")));
        CloudFilesJobTest.rowButton(files, "hello.txt", R.id.btnListDownload).performClick();
        File downloaded = new File(AppState.settingsState.getAgent(), "hello.txt");
        assertTrue(AppDriver.until(() -> downloaded.exists()));
        assertEquals("hello", new String(Files.readAllBytes(downloaded.toPath()), "UTF-8"));

        // upload a local file picked in the file browser
        File local = new File(Environment.getExternalStorageDirectory(), "up.txt");
        Files.write(local.toPath(), "uploaded bytes".getBytes("UTF-8"));
        // what the upload tab's click does (Robolectric's TabHost has no tab views for its first line)
        tabs.syncManager.show();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnUploadAll).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(files).getNextStartedActivityForResult();
        assertEquals(FileBrowserActivity.class.getName(), pick.intent.getComponent().getClassName());
        Intent picked = new Intent();
        picked.putExtra("data", new String[] {"up.txt::up.txt::" + local.getAbsolutePath()});
        shadowOf(files).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        assertTrue(AppDriver.until(() -> cloud.server.exists(CloudTestRule.USER, "/up.txt")));
        assertEquals("uploaded bytes", new String(cloud.server.content(CloudTestRule.USER, "/up.txt"), "UTF-8"));

        Activity transfers = CloudTestRule.tab(tabs, "upload");
        assertTrue(AppDriver.until(() -> AppDriver.texts(transfers).containsAll(Arrays.asList("已下载", "hello.txt", "已上传", "up.txt"))));
    }
}

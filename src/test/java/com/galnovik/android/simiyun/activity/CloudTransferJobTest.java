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

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CloudTransferJobTest {
    @Rule
    public CloudTestRule cloud = new CloudTestRule();

    @Test
    public void downloadUploadAndTransferList() throws Exception {
        Activity entry = cloud.loggedIn();
        entry.findViewById(R.id.btnGotoCloud).performClick();
        CloudTabActivity tabs = (CloudTabActivity) AppDriver.follow(entry);
        CloudFileActivity files = (CloudFileActivity) CloudTestRule.tab(tabs, "file");
        assertTrue(AppDriver.until(() -> CloudFilesJobTest.names(files).contains("hello.txt")));
        CloudFilesJobTest.rowButton(files, "hello.txt", R.id.btnListDownload).performClick();
        AppDriver.run(3000);
        System.out.println("AGENT " + AppState.settingsState.getAgent() + " cache " + AppState.settingsState.getCacheDir() + " toast " + AppDriver.lastToast());
        // upload a local file picked in the file browser
        File local = new File(Environment.getExternalStorageDirectory(), "up.txt");
        Files.write(local.toPath(), "uploaded bytes".getBytes("UTF-8"));
        tabs.findViewById(R.id.radioUpload).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnUploadAll).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(files).getNextStartedActivityForResult();
        System.out.println("PICK " + pick.intent + " " + pick.requestCode);
        Intent picked = new Intent();
        picked.putExtra("data", new String[] {"up.txt::up.txt::" + local.getAbsolutePath()});
        shadowOf(files).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        AppDriver.run(3000);
        System.out.println("SERVER " + cloud.server.files(CloudTestRule.USER) + " toast " + AppDriver.lastToast());
        Activity transfers = CloudTestRule.tab(tabs, "upload");
        AppDriver.run(1000);
        System.out.println("TRANSFERS " + AppDriver.texts(transfers));
    }
}

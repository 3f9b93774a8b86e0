/*
 * Runs DownloadService against a stub store that serves files from a temporary directory, found
 * through the ssosdk.server property. Each test writes an APK into that directory and starts the
 * download through the service's binder. It then polls the main looper until the button shows one
 * of the two install labels. The tests check the saved bytes, the server's download count and the
 * install intent, then a retry with a known size and finally a missing file.
 */
package com.cydavia.ssosdk.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cydavia.ssosdk.model.AppData;
import com.cydavia.ssosdk.util.AppConstants;
import com.galnovik.stub.SsoServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The SSO download service: an app is fetched from the store with progress, counted, and offered for install. */
@RunWith(RobolectricTestRunner.class)

public class DownloadServiceTest {
    private SsoServer server;
    private File apps;

    @Before
    public void startServer() throws Exception {
        apps = Files.createTempDirectory("apps").toFile();
        server = new SsoServer(apps);
        // The property is set before any service exists so that downloads go to the stub; @After
        // clears it again.
        System.setProperty("ssosdk.server", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("ssosdk.server");
    }

    private TextView download(String appId, AppData app) throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        DownloadService service = Robolectric.setupService(DownloadService.class);
        TextView button = new TextView(activity);
        app.setAppId(appId);
        // The stub counts downloads under this checksum, which the first test reads back with
        // downloadCount("app-1").
        app.setChecksum("app-1");
        ((DownloadBinder) service.onBind(new Intent())).getService().download(activity, button, app);
        // The wait is capped at 400 × 50 ms, about 20 s; idling the main looper runs the UI
        // updates the download posts. A missing app shows neither label, so that case waits out
        // the full cap.
        for (int i = 0; i < 400 && !"安裝中".contentEquals(button.getText()) && !"安裝".contentEquals(button.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return button;
    }

    @Test
    public void downloadsAppCountsItAndOpensInstaller() throws Exception {
        byte[] apk = new byte[150000];
        for (int i = 0; i < apk.length; i++) {
            // (byte) i repeats every 256 bytes, so any dropped or misplaced chunk changes the
            // compared array.
            apk[i] = (byte) i;
        }
        Files.write(new File(apps, "demo.apk").toPath(), apk);
        AppData app = new AppData();
        TextView button = download(server.baseUrl() + "/apps/demo.apk", app);

        File saved = new File(AppConstants.downloadDir + "demo.apk");
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        // The test expects createdAt to hold the byte count, here 150000, once the download ends.
        assertEquals(apk.length, app.getCreatedAt());
        assertEquals("安裝中", button.getText().toString());
        assertEquals(1, server.downloadCount("app-1"));
        Intent install = shadowOf((Activity) button.getContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void retriedDownloadAsksForTheRangeAndCompletes() throws Exception {
        byte[] apk = new byte[70000];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 7);
        }
        Files.write(new File(apps, "again.apk").toPath(), apk);
        AppData app = new AppData();
        // updatedAt carries the full length, 70000, as the size already known from an earlier
        // attempt.
        app.setUpdatedAt(apk.length); // the size is known from an earlier, broken-off attempt
        TextView button = download(server.baseUrl() + "/apps/again.apk", app);

        assertArrayEquals(apk, Files.readAllBytes(new File(AppConstants.downloadDir + "again.apk").toPath()));
        assertEquals("安裝中", button.getText().toString());
    }

    @Test
    public void missingAppLeavesNothingToInstall() throws Exception {
        TextView button = download(server.baseUrl() + "/apps/none.apk", new AppData());
        // none.apk was never written into the served directory, so the store has nothing to send.
        assertFalse(new File(AppConstants.downloadDir + "none.apk").exists());
        assertEquals("", button.getText().toString());
        assertTrue(shadowOf((Activity) button.getContext()).getNextStartedActivity() == null);
    }
}

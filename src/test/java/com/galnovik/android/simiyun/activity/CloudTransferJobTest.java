/*
 * Drives the cloud screens end to end under Robolectric against the stub server that the
 * CloudTestRule exposes. Each test logs in, opens the cloud tab host from the entry screen, and
 * then works the file tab and the transfer tab. Downloads are checked as files under the settings'
 * agent folder, uploads by the server's stored bytes, and the transfer list by its visible texts
 * and rows. The row helpers find a transfer row by its title, and tapProgress clicks that row's
 * progress ring, which is how pause and resume are reached. Every upload follows the same order:
 * show the sync menu, click an upload button, then answer the activity it started for a result.
 */
package com.galnovik.android.simiyun.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewParent;
import android.widget.ListView;
import android.widget.TextView;
import java.nio.file.Files;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import com.galnovik.android.simiyun.CloudTestRule;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppState;
import com.ixlavik.intelligenceportal.AppDriver;

import java.io.File;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode gives real bitmaps, so the thumbnail pixel check and the screenshots see
 * drawn pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudTransferJobTest {
    /**
     * Every test gets its stub server and its logged-in entry activity through this rule.
     */
    @Rule
    public CloudTestRule cloud = new CloudTestRule();

    /** Download a file from its row, upload a picked local file, then the transfer list's finished downloads and uploads. */
    @Test
    public void downloadUploadAndTransferList() throws Exception {
        Activity entry = cloud.loggedIn();
        entry.findViewById(R.id.btnGotoCloud).performClick();
        // The cloud button starts the tab host, and follow returns the activity that the click
        // started.
        CloudTabActivity tabs = (CloudTabActivity) AppDriver.follow(entry);
        CloudFileActivity files = (CloudFileActivity) CloudTestRule.tab(tabs, "file");
        // The listing loads asynchronously, so the row must appear before its download button can
        // be found.
        assertTrue(AppDriver.until(() -> CloudFilesJobTest.names(files).contains("hello.txt")));
        CloudFilesJobTest.rowButton(files, "hello.txt", R.id.btnListDownload).performClick();
        // A download is saved under the agent folder with its remote name.
        File downloaded = new File(AppState.settingsState.getAgent(), "hello.txt");
        assertTrue(AppDriver.until(() -> downloaded.exists()));
        assertEquals("hello", new String(Files.readAllBytes(downloaded.toPath()), "UTF-8"));

        // upload a local file picked in the file browser
        File local = new File(Environment.getExternalStorageDirectory(), "up.txt");
        // The file sits in external storage so the picker result can point at it by absolute path.
        Files.write(local.toPath(), "uploaded bytes".getBytes("UTF-8"));
        // what the upload tab's click does (Robolectric's TabHost has no tab views for its first line)
        tabs.syncManager.show();
        // The upload-all button of the popup that the menu just showed starts the file browser for
        // a result.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnUploadAll).performClick();
        // The picker is started from the file activity, so that activity is the one that must
        // receive the result.
        ShadowActivity.IntentForResult pick = shadowOf(files).getNextStartedActivityForResult();
        assertEquals(FileBrowserActivity.class.getName(), pick.intent.getComponent().getClassName());
        Intent picked = new Intent();
        // Each entry has three "::"-separated fields, and the last field is the local absolute
        // path.
        picked.putExtra("data", new String[] {"up.txt::up.txt::" + local.getAbsolutePath()});
        // Delivering the picker's result is what starts the upload.
        shadowOf(files).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        assertTrue(AppDriver.until(() -> cloud.server.exists(CloudTestRule.USER, "/up.txt")));
        assertEquals("uploaded bytes", new String(cloud.server.content(CloudTestRule.USER, "/up.txt"), "UTF-8"));

        // the just-uploaded file downloads from its row under its own name
        local.delete();
        // The listing must refresh to include the new upload before that row's button exists.
        assertTrue(AppDriver.until(() -> CloudFilesJobTest.names(files).contains("up.txt")));
        CloudFilesJobTest.rowButton(files, "up.txt", R.id.btnListDownload).performClick();
        File back = new File(AppState.settingsState.getAgent(), "up.txt");
        assertTrue(AppDriver.until(() -> back.exists()));
        assertEquals("uploaded bytes", new String(Files.readAllBytes(back.toPath()), "UTF-8"));

        // The transfer list is the tab registered as "upload".
        Activity transfers = CloudTestRule.tab(tabs, "upload");
        // Both finished sections must show, each with its file's name, for the assertion to pass.
        assertTrue(AppDriver.until(() -> AppDriver.texts(transfers).containsAll(Arrays.asList("已下载", "hello.txt", "已上传", "up.txt"))));
    }

    /** A photo uploaded from an album shows its thumbnail in the transfer list, also one the media store gives at the list's size. */
    @Test
    public void anUploadedPhotoShowsItsThumbnail() throws Exception {
        // as the media store hands thumbnails out: immutable, here already 48 by 48
        int[] blue = new int[48 * 48];
        // Every pixel gets the same opaque colour, so any one pixel identifies this stub in the
        // check below.
        Arrays.fill(blue, 0xFF3366CC);
        org.robolectric.shadows.ShadowMediaStore.setStubBitmapForThumbnails(
                android.graphics.Bitmap.createBitmap(blue, 48, 48, android.graphics.Bitmap.Config.ARGB_8888));
        // This creates a real JPEG at the path the media store gives for a Camera photo.
        String photo = PhotoBackupJobTest.photo("DCIM/Camera/", "p1.jpg");
        Activity entry = cloud.loggedIn();
        entry.findViewById(R.id.btnGotoCloud).performClick();
        CloudTabActivity tabs = (CloudTabActivity) AppDriver.follow(entry);
        CloudFileActivity files = (CloudFileActivity) CloudTestRule.tab(tabs, "file");
        tabs.syncManager.show(); // the upload menu's photo album
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnUploadImge).performClick();
        Intent picked = new Intent().putExtra("data", new String[] {"bt_jpg::p1.jpg::" + photo});
        shadowOf(files).receiveResult(shadowOf(files).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        // The server stores the photo under a name that starts with "/p1-" rather than "p1.jpg",
        // so the test matches on that prefix.
        assertTrue(AppDriver.until(() -> cloud.server.files(CloudTestRule.USER).toString().contains("/p1-")));
        // The name without its leading slash is the title that the transfer row shows.
        String sent = cloud.server.files(CloudTestRule.USER).stream().filter(f -> f.startsWith("/p1-")).findFirst().get().substring(1);
        Activity transfers = CloudTestRule.tab(tabs, "upload");
        assertTrue(AppDriver.until(() -> row(transfers, sent) != null));
        android.widget.ImageView thumb = row(transfers, sent).findViewById(R.id.imgListPic);
        // the photo's own thumbnail, not its kind's icon
        android.graphics.drawable.Drawable shown = thumb.getDrawable();
        // A BitmapDrawable with the stub colour at (0,0) proves the row shows the media store
        // thumbnail and not a generic icon; the message prints the drawable on failure.
        assertTrue(String.valueOf(shown), shown instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) shown).getBitmap().getPixel(0, 0) == 0xFF3366CC);
    }

    /** The row of the transfer list that shows this file name, or null. */
    static View row(Activity transfers, String name) {
        // The search starts at the decor view, so the whole window is searched.
        return row(transfers.getWindow().getDecorView(), name);
    }

    private static View row(View v, String name) {
        // A match needs both the title view id and the exact file name.
        if (v.getId() == R.id.tvListTitle && name.equals(((TextView) v).getText().toString())) {
            View r = v;
            // The loop climbs to the child placed directly in the ListView, which is the whole
            // row. For example, a title inside a layout inside the row's root returns that root.
            // The climb also stops if it reaches a parent that isn't a View.
            for (ViewParent p = v.getParent(); p instanceof View && !(p instanceof ListView); p = p.getParent()) {
                r = (View) p;
            }
            return r;
        }
        // The search is depth first, so the first matching title in child order wins.
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = row(g.getChildAt(i), name);
                if (r != null) {
                    return r;
                }
            }
        }
        // The result is null when nothing below this view matches; row's callers rely on that
        // while they wait.
        return null;
    }

    /** Taps the pause (or go on) mark of the file's running row. */
    private static void tapProgress(Activity transfers, String name) {
        // If no row has the name yet, this throws, so callers wait for the row first.
        row(transfers, name).findViewById(R.id.rlCircleProgress).performClick();
        // The 200 ms gives the pause or resume time to act before the next check.
        AppDriver.run(200);
    }

    /**
     * A fixed seed makes the content the same on every run.
     */
    private static byte[] randomBytes(int n, long seed) {
        byte[] b = new byte[n];
        new Random(seed).nextBytes(b);
        return b;
    }

    /**
     * Over a slow link: a running download paused from the transfer list holds, then goes on and
     * completes; a paused upload keeps its file, and the server has it whole once it goes on.
     */
    @Test
    public void pauseAndResumeRunningTransfers() throws Exception {
        // 3 << 20 is 3 MiB, about three seconds at the throttled rate, which is long enough to
        // pause mid-transfer.
        byte[] big = randomBytes(3 << 20, 7);
        cloud.server.putFile(CloudTestRule.USER, "/big.bin", big);
        cloud.server.setRate(1 << 20); // a slow link: a megabyte a second
        // The server's base URL is published as the "cloud.server" system property for code that
        // reads it.
        System.setProperty("cloud.server", cloud.server.baseUrl());
        Activity entry = cloud.loggedIn();
        entry.findViewById(R.id.btnGotoCloud).performClick();
        CloudTabActivity tabs = (CloudTabActivity) AppDriver.follow(entry);
        CloudFileActivity files = (CloudFileActivity) CloudTestRule.tab(tabs, "file");
        assertTrue(AppDriver.until(() -> CloudFilesJobTest.names(files).contains("big.bin")));
        CloudFilesJobTest.rowButton(files, "big.bin", R.id.btnListDownload).performClick();
        Activity transfers = CloudTestRule.tab(tabs, "upload");
        // The test waits for both the row and the running-download label before tapping.
        assertTrue(AppDriver.until(() -> row(transfers, "big.bin") != null && AppDriver.texts(transfers).contains("正在下载")));
        tapProgress(transfers, "big.bin");
        assertTrue(AppDriver.until(() -> AppDriver.texts(transfers).contains("已暂停")));
        // the part downloaded so far, in the temp file named after the content's signature
        StringBuilder sha1 = new StringBuilder();
        // The hex is lowercase with two digits per byte; b & 0xff stops sign extension, so byte -1
        // gives "ff" and not "ffffffff".
        for (byte b : MessageDigest.getInstance("SHA-1").digest(big)) {
            sha1.append(String.format("%02x", b & 0xff));
        }
        // The directory string and the hex are joined with no separator added.
        File part = new File(AppState.settingsState.getTempDir() + sha1);
        // The wait lets bytes already in flight land before the length is sampled.
        AppDriver.run(500);
        long held = part.length();
        AppDriver.run(1000);
        // The length stays the same over a further second, so the transfer is really held, and it
        // is below 3 MiB, so it stopped part way.
        assertEquals(held, part.length());
        assertTrue(held < big.length);
        AppDriver.shot(transfers, "cloud_transfer_download_paused");
        // Tapping the same ring again resumes the transfer, and the finished file must then match
        // byte for byte.
        tapProgress(transfers, "big.bin");
        File downloaded = new File(AppState.settingsState.getAgent(), "big.bin");
        assertTrue(AppDriver.until(() -> downloaded.exists()));
        assertArrayEquals(big, Files.readAllBytes(downloaded.toPath()));
        assertTrue(AppDriver.until(() -> AppDriver.texts(transfers).containsAll(Arrays.asList("已下载", "big.bin"))));

        // upload a local file and pause it on its way
        byte[] up = randomBytes(3 << 20, 11);
        // A second 3 MiB payload with another seed keeps it distinct from the download.
        File local = new File(Environment.getExternalStorageDirectory(), "big-up.bin");
        Files.write(local.toPath(), up);
        tabs.syncManager.show();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnUploadAll).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(files).getNextStartedActivityForResult();
        Intent picked = new Intent();
        picked.putExtra("data", new String[] {"big-up.bin::big-up.bin::" + local.getAbsolutePath()});
        shadowOf(files).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        ((android.view.ViewGroup) transfers.findViewById(R.id.tabHeader)).getChildAt(1).performClick(); // the upload list
        // The upload row and its running label must both show before the pause tap.
        assertTrue(AppDriver.until(() -> row(transfers, "big-up.bin") != null && AppDriver.texts(transfers).contains("正在上传")));
        tapProgress(transfers, "big-up.bin");
        assertTrue(AppDriver.until(() -> AppDriver.texts(transfers).contains("已暂停")));
        // Even at full rate 1.5 s can't move 3 MiB, but the check below also covers uploads that
        // resume on their own.
        AppDriver.run(1500);
        assertFalse(cloud.server.exists(CloudTestRule.USER, "/big-up.bin")); // nothing whole while paused
        AppDriver.shot(transfers, "cloud_transfer_upload_paused");
        tapProgress(transfers, "big-up.bin");
        // After resuming, the server must end up with the whole file, compared byte for byte
        // below.
        assertTrue(AppDriver.until(() -> cloud.server.exists(CloudTestRule.USER, "/big-up.bin")));
        assertArrayEquals(up, cloud.server.content(CloudTestRule.USER, "/big-up.bin"));
        assertTrue(AppDriver.until(() -> AppDriver.texts(transfers).containsAll(Arrays.asList("已上传", "big-up.bin"))));
        AppDriver.shot(transfers, "cloud_transfer_done");
    }
}

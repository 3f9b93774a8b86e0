/*
 * Runs the photo backup screen against a stub cloud server signed in through CloudSignIn. The test
 * turns on automatic backup, chooses the DCIM album from the folder grid, and checks that exactly
 * that album's photos reach the server. It then checks the backup view, the upload menu's album
 * picker, and a rescan after the server's copies are removed. start seeds three photos in two
 * albums through the media store, two in DCIM/Camera and one in Pictures/Shots, which fixes the
 * album count and each album's photo count the test asserts. stop shuts the server after each
 * test. CloudTransferJobTest also uses photo to make real files at the store's reported path.
 */
package com.galnovik.android.simiyun.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;

import com.galnovik.android.simiyun.CloudSignIn;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.model.PreviewInfo;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.widget.ptrlibrary.PullToRefreshSwipeListView;
import com.galnovik.stub.CloudServer;
import com.ixlavik.intelligenceportal.AppDriver;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

/** Photo backup: choose an album, back it up to the cloud, view the backup. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoBackupJobTest {
    /**
     * The server is created in start and stopped in stop, once per test.
     */
    private CloudServer server;
    private File camera;

    @Before
    public void start() throws Exception {
        server = CloudSignIn.server();
        // The external storage state is set to mounted before any photo is created.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the media store's thumbnail service
        org.robolectric.shadows.ShadowMediaStore.setStubBitmapForThumbnails(
                android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888));
        // The two Camera photos form the album to back up, and the Shots photo is the one that
        // must stay local.
        photo("DCIM/Camera/", "p1.jpg");
        photo("DCIM/Camera/", "p2.jpg");
        photo("Pictures/Shots/", "s1.jpg");
    }

    /** A photo in the media store, and its file where the store says it is. */
    static String photo(String dir, String name) throws Exception {
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        v.put(MediaStore.Images.Media.RELATIVE_PATH, dir);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // insert returns the new row's Uri, and querying it reads back the DATA path the store
        // picked for the file.
        try (Cursor c = resolver.query(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v), null, null, null, null)) {
            c.moveToFirst();
            File f = new File(c.getString(c.getColumnIndex(MediaStore.Images.Media.DATA)));
            // The store supplies only a path, so the folders and file are made here.
            f.getParentFile().mkdirs();
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
                // A real 4 by 4 JPEG is written so that code which decodes or reads the photo gets
                // valid bytes.
                android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            }
            return f.getAbsolutePath();
        }
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void choosesAnAlbumBacksItUpAndShowsTheBackup() throws Exception {
        PhotoBackupActivity backup = (PhotoBackupActivity) CloudSignIn.open(PhotoBackupActivity.class);
        // These labels show the first state of the screen.
        assertTrue(AppDriver.texts(backup).containsAll(java.util.Arrays.asList("自动备份照片", "查看已备份的照片")));
        backup.findViewById(R.id.switchAutobackup).performClick();     // back up photos automatically
        AppDriver.run(1000); // the scan the switch starts is over before an album is chosen
        // with automatic backup on, the screen offers its mode and the albums to choose when it opens again
        backup.finish();
        // The screen is reopened so that it builds with automatic backup already on.
        backup = (PhotoBackupActivity) CloudSignIn.open(PhotoBackupActivity.class);
        assertTrue(backup.findViewById(R.id.btnChoosePhoto).isShown());
        assertTrue(AppDriver.texts(backup).containsAll(java.util.Arrays.asList("仅在WiFi下备份", "选择要备份的相册")));
        // the ring holds its label (开始 / 暂停) and its track shows on the white screen
        com.galnovik.android.simiyun.widget.CircleProgressBar ring = backup.findViewById(R.id.lw_photo_upload_progress);
        android.widget.TextView label = ring.getTextView();
        // The label must be visible, read one of the two states, and end inside the ring's height.
        assertTrue(label.getText().toString(), label.isShown() && label.getText().toString().matches("开始|暂停") && label.getBottom() <= ring.getHeight());
        android.graphics.Bitmap shot = android.graphics.BitmapFactory.decodeFile(AppDriver.shot(backup, "cloud_photo_backup").getPath());
        int[] at = new int[2];
        ring.getLocationInWindow(at);
        // Two pixels below the ring's top centre must not be white, so the track is drawn there.
        assertTrue(shot.getPixel(at[0] + ring.getWidth() / 2, at[1] + 2) != android.graphics.Color.WHITE);
        backup.findViewById(R.id.switchAutobackupMode).performClick(); // not only on Wi-Fi
        backup.findViewById(R.id.btnChoosePhoto).performClick();
        Intent choose = shadowOf(backup).getNextStartedActivityForResult().intent;
        GridViewFolderActivity albums = (GridViewFolderActivity) AppDriver.launch(choose);
        GridView grid = (GridView) albums.findViewById(R.id.view_photos);
        // Three photos in two folders give two albums.
        assertEquals(2, grid.getAdapter().getCount());
        // The grid's order isn't fixed, so the DCIM index is looked up.
        int dcim = ((PreviewInfo) grid.getAdapter().getItem(0)).title.equals("DCIM") ? 0 : 1;
        // The summary is the album's photo count as text.
        assertEquals("2", ((PreviewInfo) grid.getAdapter().getItem(dcim)).summary);
        grid.performItemClick(null, dcim, dcim);
        // The cancel button finishes the grid with the chosen folders as its result.
        albums.findViewById(R.id.bt_cancel).performClick();
        String[] chosen = shadowOf(albums).getResultIntent().getStringArrayExtra("data");
        assertEquals(1, chosen.length);
        // Only the Camera folder was chosen.
        assertTrue(chosen[0], chosen[0].endsWith("DCIM/Camera"));

        // the album's photos go up, the other album's stay
        shadowOf(backup).receiveResult(choose, Activity.RESULT_OK, shadowOf(albums).getResultIntent());
        // The server folder is built from the device model and the local album name.
        String folder = "/来自-手机" + DeviceFileUtils.getDeviceModel() + "/图片/Camera/";
        assertTrue(AppDriver.until(() -> server.files("u1").size() == 2));
        for (String f : server.files("u1")) {
            assertTrue(f, f.startsWith(folder + "p"));
        }
        // The stored name after the folder prefix equals the local file name, which lets the bytes
        // be compared.
        File first = new File(chosen[0], server.files("u1").get(0).substring(folder.length()));
        assertArrayEquals(Files.readAllBytes(first.toPath()), server.content("u1", server.files("u1").get(0)));
        // the total counts the photos backed up
        android.widget.TextView total = (android.widget.TextView) backup.findViewById(R.id.lw_backup_total_count);
        // The total counts only the two photos that were sent.
        assertTrue(AppDriver.until(() -> "共计：2".equals(total.getText().toString()) && total.isShown()));
        AppDriver.shot(backup, "cloud_photo_backup_total");

        // the backup view lists them, and not the user's other files
        server.putFile("u1", "/预算.xlsx", "x".getBytes());
        // A non-photo file was added just before this, so the view must filter it out.
        backup.findViewById(R.id.lw_btn_view_videos).performClick();
        BackupViewActivity view = (BackupViewActivity) AppDriver.follow(backup);
        ListView list = ((PullToRefreshSwipeListView) view.findViewById(R.id.lv)).getRefreshableView();
        // The adapter count includes header and footer views, so two data rows make the count
        // equal headers + 2 + footers.
        assertTrue(AppDriver.until(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 2 + list.getFooterViewsCount()));
        AppDriver.run(300);
        String shown = AppDriver.texts(view).toString();
        assertTrue(shown, shown.contains(first.getName()) && !shown.contains("预算.xlsx"));
        AppDriver.shot(view, "cloud_photo_backup_view");
        // the last row opens its photo, as the others do
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        Intent opened = AppDriver.nextStarted(view);
        assertTrue(opened != null && opened.getComponent().getClassName().endsWith("CloudFileDetailActivity"));

        // the album grid of the upload menu opens an album's photos; two are chosen
        MediaCaptureHelper.getInstance(view).launchPicker(3, "/mine");
        GridViewFolderActivity pick = (GridViewFolderActivity) AppDriver.follow(view);
        GridView pickGrid = (GridView) pick.findViewById(R.id.view_photos);
        // The same DCIM index opens that album's photo grid.
        pickGrid.performItemClick(null, dcim, dcim);
        GridViewActivity photos = (GridViewActivity) AppDriver.follow(pick);
        GridView photoGrid = (GridView) photos.findViewById(R.id.view_photos);
        assertTrue(AppDriver.until(() -> photoGrid.getAdapter().getCount() == 2));
        photos.findViewById(R.id.bt_ok).performClick(); // all
        photos.findViewById(R.id.bt_cancel).performClick();
        String[] picked = shadowOf(photos).getResultIntent().getStringArrayExtra("data");
        // Both Camera photos come back, each tagged "bt_jpg" with its local path.
        assertEquals(2, picked.length);
        assertTrue(picked[0], picked[0].startsWith("bt_jpg::") && picked[0].contains("/DCIM/Camera/p"));
        // a new scan finds nothing left to send: the stored copies are taken away, a second upload would bring them back
        for (String f : server.files("u1")) {
            server.putFile("u1", f, null);
        }
        // restart(true) starts a new scan.
        com.galnovik.android.simiyun.task.backup.MediaBackupTask.restart(true);
        AppDriver.run(1500);
        // No copies return, so the task doesn't resend photos it has already backed up, even once
        // they are gone from the server.
        assertEquals(0, server.files("u1").size());
    }
}

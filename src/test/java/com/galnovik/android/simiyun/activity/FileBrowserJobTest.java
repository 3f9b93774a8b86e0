/*
 * Exercises FileBrowserActivity as launched by the upload picker. It writes a docs folder with two
 * small text files and a 5 MB file on external storage, has MediaCaptureHelper start the picker
 * from the entry screen, and launches the captured intent. names and tap read and click the list's
 * TransferTask rows, with the parent row reported as "UP". The test enters the folder, checks that
 * the oversized file brings a dialog instead of being selected, selects, goes up and back,
 * confirms, and checks the result intent's data array.
 */
package com.galnovik.android.simiyun.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.Button;
import android.widget.ListView;

import com.galnovik.android.simiyun.CloudSignIn;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.stub.CloudServer;
import com.ixlavik.intelligenceportal.AppDriver;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The local file browser of the upload menu: open folders, go up, select files and hand them back. */
@RunWith(RobolectricTestRunner.class)
public class FileBrowserJobTest {
    /**
     * Cloud server from CloudSignIn, stopped after each test.
     */
    private CloudServer server;

    @Before
    public void start() throws Exception {
        server = CloudSignIn.server();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Maps each adapter row to its file name, except a row whose backup level is "back_up_level",
     * which becomes "UP"; the order follows the adapter positions.
     */
    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TransferTask row = (TransferTask) list.getAdapter().getItem(i);
            out.add("back_up_level".equals(row.getBackupLevel()) ? "UP" : row.getFileName());
        }
        return out;
    }

    /**
     * Finds the row by its mapped name and item-clicks it with a row view built from the adapter;
     * an absent name fails with the current listing as the message.
     */
    private static void tap(ListView list, String name) {
        int i = names(list).indexOf(name);
        assertTrue(name + " listed in " + names(list), i >= 0);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    @Test
    public void browsesFoldersAndReturnsTheChosenFiles() throws Exception {
        File docs = new File(Environment.getExternalStorageDirectory(), "docs");
        docs.mkdirs();
        Files.write(new File(docs, "a.txt").toPath(), "alpha".getBytes());
        Files.write(new File(docs, "b.txt").toPath(), "beta".getBytes());
        try (RandomAccessFile big = new RandomAccessFile(new File(docs, "big.bin"), "rw")) {
            big.setLength(5L << 20); // over the 4 MB the server allows
        }
        Activity entry = CloudSignIn.open(EntryActivity.class);
        // The picker is started for a result, which the shadow records rather than runs, so the
        // intent is fetched and launched by hand.
        MediaCaptureHelper.getInstance(entry).launchPicker(5, "/mine");
        Intent pick = shadowOf(entry).getNextStartedActivityForResult().intent;
        FileBrowserActivity browser = (FileBrowserActivity) AppDriver.launch(pick);
        ListView list = browser.getListView();
        assertTrue(names(list).contains("docs"));
        // At the top-level directory there is no parent row.
        assertTrue(!names(list).contains("UP"));

        tap(list, "docs");
        // Inside a folder the parent row comes first.
        assertEquals("UP", names(list).get(0));
        assertTrue(names(list).containsAll(java.util.Arrays.asList("a.txt", "b.txt", "big.bin")));
        tap(list, "big.bin"); // too large: a notice instead of a selection
        Dialog notice = ShadowDialog.getLatestDialog();
        assertNotNull(notice);
        assertTrue(notice.isShowing());
        notice.dismiss();
        tap(list, "a.txt");
        Button confirm = (Button) browser.findViewById(R.id.bt_cancel);
        // The confirm button, id bt_cancel, shows the upload_multi format filled with the selected
        // count, here 1 after a.txt.
        assertEquals(String.format(browser.getString(R.string.upload_multi), 1), confirm.getText().toString());

        // Leaving and re-entering the folder: the confirmed result below holds only b.txt, so the
        // earlier a.txt choice does not survive this navigation.
        tap(list, "UP");
        assertTrue(names(list).contains("docs"));
        tap(list, "docs");
        tap(list, "b.txt");
        confirm.performClick();
        assertTrue(browser.isFinishing());
        // Each entry must end with "::" followed by the file's absolute path; the part before the
        // separator is not checked.
        String[] data = shadowOf(browser).getResultIntent().getStringArrayExtra("data");
        assertEquals(1, data.length);
        assertTrue(data[0], data[0].endsWith("::" + new File(docs, "b.txt").getAbsolutePath()));
    }
}

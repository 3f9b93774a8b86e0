/*
 * Drives the cloud file screen end to end against the stub server held by CloudTestRule. openFiles
 * logs in, goes to the file tab and waits for the first listing. names reads the adapter's item
 * names in display order, and rowButton builds a row to reach its swipe actions. The tests cover
 * sorting, folder navigation, search, file detail, opening a document, create, rename, move,
 * delete and multi-select deletion. Each one checks both the server's stored paths and the list on
 * screen.
 */
package com.galnovik.android.simiyun.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galnovik.android.simiyun.CloudTestRule;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.adapter.CloudFileAdapter;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.widget.HeadBar;
import com.galnovik.android.simiyun.widget.ptrlibrary.PullToRefreshListView;
import com.galnovik.android.simiyun.widget.ptrlibrary.PullToRefreshSwipeListView;
import com.ixlavik.intelligenceportal.AppDriver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudFilesJobTest {
    @Rule
    public CloudTestRule cloud = new CloudTestRule();

    /**
     * Reads items straight from the adapter, so indexes here carry no list header offset.
     */
    static List<String> names(CloudFileActivity files) {
        List<String> out = new ArrayList<String>();
        CloudFileAdapter a = (CloudFileAdapter) files.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            out.add(((TransferTask) a.getItem(i)).getName());
        }
        return out;
    }

    /**
     * Waits for a non-empty adapter, so every test starts from a loaded root listing.
     */
    static CloudFileActivity openFiles(CloudTestRule cloud) throws Exception {
        Activity entry = cloud.loggedIn();
        entry.findViewById(R.id.btnGotoCloud).performClick();
        CloudTabActivity tabs = (CloudTabActivity) AppDriver.follow(entry);
        CloudFileActivity files = (CloudFileActivity) CloudTestRule.tab(tabs, "file");
        assertTrue(AppDriver.until(() -> files.getAdapter() != null && files.getAdapter().getCount() > 0));
        return files;
    }

    /** The file list: folders first with the counts, sort by name and by the time each file was stored, open a folder, search by name (an empty query starts none), a file's detail. */
    @Test
    public void listOpenSortSearchDetail() throws Exception {
        // The one-second pause gives the re-stored hello.txt a later stored time than the other
        // files, which the time sort below relies on.
        Thread.sleep(1000);
        cloud.server.putFile(CloudTestRule.USER, "/hello.txt", "hello".getBytes("UTF-8")); // stored again, a second later
        CloudFileActivity files = openFiles(cloud);
        assertEquals(Arrays.asList("docs", "apple.csv", "hello.txt"), names(files));
        // The counts cover the current folder: one folder (docs) and two files.
        assertTrue(AppDriver.texts(files).containsAll(Arrays.asList("1个文件夹", "2个文件", "搜索")));

        // sort by name, descending: the folder stays first
        files.findViewById(R.id.btnSort).performClick();
        // Robolectric's shadow application returns the last popup shown, here the sort menu.
        PopupWindow sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sort.getContentView().findViewById(R.id.btnSortWithName).performClick();
        // Runs the main looper for 500 ms so the re-sort is applied before names are read.
        AppDriver.run(500);
        assertEquals(Arrays.asList("docs", "hello.txt", "apple.csv"), names(files));
        // sort by time, ascending: hello.txt, stored last, comes last
        files.findViewById(R.id.btnSort).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnSortWithTime).performClick();
        AppDriver.run(500);
        assertEquals(Arrays.asList("docs", "apple.csv", "hello.txt"), names(files));
        AppDriver.shot(files, "cloud_files_by_time");

        // open the folder
        ListView list = ((PullToRefreshSwipeListView) files.findViewById(R.id.lv)).getRefreshableView();
        // List positions are the adapter index plus one, so "docs" at index 0 is clicked at
        // position 1.
        list.performItemClick(null, 1 + names(files).indexOf("docs"), 0);
        assertTrue(AppDriver.until(() -> names(files).equals(Arrays.asList("plan.txt"))));
        assertEquals("docs", ((HeadBar) files.findViewById(R.id.lw_headbar)).getCenterTextView().getText().toString());

        // search by file name from the search bar: an empty query starts nothing
        files.findViewById(R.id.textSearch).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        search.findViewById(R.id.searchByFileName).performClick();
        // An empty query starts no activity at all.
        assertNull(shadowOf(files).getNextStartedActivity());
        // Reads the "no result" text once, for both the miss and the hit checks.
        String none = files.getString(R.string.lw_no_search_result);
        files.findViewById(R.id.textSearch).performClick();
        ((EditText) search.findViewById(R.id.search_edt)).setText("zebra");
        search.findViewById(R.id.searchByFileName).performClick();
        // "zebra" matches nothing, so the results screen should show the no-result text.
        Activity nothing = AppDriver.follow(files);
        assertTrue(AppDriver.until(() -> AppDriver.texts(nothing).contains(none)));
        nothing.finish();
        files.findViewById(R.id.textSearch).performClick();
        ((EditText) search.findViewById(R.id.search_edt)).setText("plan");
        search.findViewById(R.id.searchByFileName).performClick();
        Activity results = AppDriver.follow(files);
        assertTrue(AppDriver.until(() -> AppDriver.texts(results).contains("plan.txt")));
        assertFalse(AppDriver.texts(results).contains(none)); // the found file, without "nothing found" above it
        AppDriver.shot(results, "cloud_search_results");

        // detail of a file
        results.finish();
        ((HeadBar) files.findViewById(R.id.lw_headbar)).getLeftButton().performClick();
        assertTrue(AppDriver.until(() -> names(files).contains("apple.csv")));
        list.performItemClick(null, 1 + names(files).indexOf("apple.csv"), 0);
        Activity detail = AppDriver.follow(files);
        assertEquals("apple.csv", ((HeadBar) detail.findViewById(R.id.lw_headbar)).getCenterTextView().getText().toString());
        // The download button shows because apple.csv is not yet on the phone.
        assertTrue(detail.findViewById(R.id.continueDownload).isShown());
        AppDriver.shot(detail, "cloud_file_detail");

        // a document not on the phone yet, on a phone with an office app: fetched at once and handed to it
        detail.finish();
        android.content.pm.PackageInfo office = new android.content.pm.PackageInfo();
        office.packageName = "cn.wps.moffice_eng";
        // Installing a package with this name gives the phone the office app the open flow looks
        // for.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(office);
        list.performItemClick(null, 1 + names(files).indexOf("hello.txt"), 0);
        Activity document = AppDriver.follow(files);
        Intent open = AppDriver.nextStarted(document);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("cn.wps.moffice_eng", open.getPackage());
        // The VIEW intent's data path points at the downloaded copy, which must hold the bytes
        // stored on the server.
        assertEquals("hello", new String(java.nio.file.Files.readAllBytes(new java.io.File(open.getData().getPath()).toPath()), "UTF-8"));
    }

    /** The search button beside the search bar opens the search dialog, as the bar does. */
    @Test
    public void searchButtonOpensSearch() throws Exception {
        CloudFileActivity files = openFiles(cloud);
        files.findViewById(R.id.btnSearch).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        // The dialog must be showing and hold the search field, so that it matches the one the
        // search bar opens.
        assertTrue(search != null && search.isShowing() && search.findViewById(R.id.search_edt) != null);
    }

    /** The row's action button of the item with that name, as the swiped-open row shows it. */
    static View rowButton(CloudFileActivity files, String name, int id) {
        ListView list = ((PullToRefreshSwipeListView) files.findViewById(R.id.lv)).getRefreshableView();
        // Builds a fresh row view for the item's adapter index and reaches its button without any
        // swipe gesture.
        return files.getAdapter().getView(names(files).indexOf(name), null, list).findViewById(id);
    }

    /** Create a folder (an empty name is refused), rename a file, move it into the folder, delete it. */
    @Test
    public void createRenameMoveDelete() throws Exception {
        CloudFileActivity files = openFiles(cloud);
        ((HeadBar) files.findViewById(R.id.lw_headbar)).getCenterButton().performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        create.findViewById(R.id.lw_btn_ok).performClick();
        // With the name field empty, OK shows the input_null toast and creates nothing.
        assertEquals(files.getString(R.string.input_null), AppDriver.lastToast());
        ((HeadBar) files.findViewById(R.id.lw_headbar)).getCenterButton().performClick();
        create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.lw_textFileName)).setText("photos");
        create.findViewById(R.id.lw_btn_ok).performClick();
        assertTrue(AppDriver.until(() -> cloud.server.exists(CloudTestRule.USER, "/photos")));
        assertTrue(AppDriver.until(() -> names(files).contains("photos")));

        rowButton(files, "hello.txt", R.id.btnListRename).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        // The rename field holds the name without its extension, and "greeting" comes back as
        // greeting.txt.
        assertEquals("hello", ((EditText) rename.findViewById(R.id.lw_textFileName)).getText().toString());
        ((EditText) rename.findViewById(R.id.lw_textFileName)).setText("greeting");
        rename.findViewById(R.id.lw_btn_ok).performClick();
        assertTrue(AppDriver.until(() -> cloud.server.exists(CloudTestRule.USER, "/greeting.txt")));
        assertTrue(AppDriver.until(() -> names(files).contains("greeting.txt")));

        rowButton(files, "greeting.txt", R.id.btnListMove).performClick();
        Intent pick = shadowOf(files).getNextStartedActivity();
        // The move picker is launched from the intent that the row's move button started.
        CloudMoveFileActivity move = (CloudMoveFileActivity) AppDriver.launch(pick);
        ListView moveList = ((PullToRefreshListView) move.findViewById(R.id.lv)).getRefreshableView();
        // The test waits for more than two rows, so the folders are listed along with the return
        // entry checked next.
        assertTrue(AppDriver.until(() -> moveList.getCount() > 2));
        assertTrue(AppDriver.texts(move).contains("返回"));
        for (int i = 0; i < moveList.getCount(); i++) {
            Object item = moveList.getItemAtPosition(i);
            if (item instanceof TransferTask && "photos".equals(((TransferTask) item).getName())) {
                // Clicks the photos row by its list position, found by scanning the list's items.
                moveList.performItemClick(null, i, 0);
            }
        }
        AppDriver.run(500);
        move.findViewById(R.id.btnMove).performClick();
        // The picker's result code and intent are handed back to the file screen by hand, as its
        // activity result.
        shadowOf(files).receiveResult(pick, shadowOf(move).getResultCode(), shadowOf(move).getResultIntent());
        assertTrue(AppDriver.until(() -> cloud.server.exists(CloudTestRule.USER, "/photos/greeting.txt")));
        assertTrue(AppDriver.until(() -> !names(files).contains("greeting.txt")));

        rowButton(files, "apple.csv", R.id.btnListDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lw_btn_ok).performClick();
        assertTrue(AppDriver.until(() -> !cloud.server.exists(CloudTestRule.USER, "/apple.csv")));
        assertTrue(AppDriver.until(() -> !names(files).contains("apple.csv")));
        // What is left after the move and the delete is the two folders, photos listed before
        // docs.
        assertEquals(Arrays.asList("photos", "docs"), names(files));
    }

    /** Multi-select: edit mode, two files picked (the title counts them), deleted together from the bottom bar. */
    @Test
    public void multiSelectDeletesTogether() throws Exception {
        CloudFileActivity files = openFiles(cloud);
        HeadBar head = (HeadBar) files.findViewById(R.id.lw_headbar);
        // The head bar's right text switches the list into multi-select mode.
        head.getRightTextView().performClick();
        ListView list = ((PullToRefreshSwipeListView) files.findViewById(R.id.lv)).getRefreshableView();
        list.performItemClick(null, 1 + names(files).indexOf("apple.csv"), 0);
        list.performItemClick(null, 1 + names(files).indexOf("hello.txt"), 0);
        // The title is the lw_multi_selected_title format filled with the count 2.
        assertEquals(String.format(files.getString(R.string.lw_multi_selected_title), 2), head.getCenterTextView().getText().toString());
        // The bottom bar belongs to the parent tab activity, not the file screen.
        View bottom = ((CloudTabActivity) files.getParent()).getBottomTools();
        assertTrue(bottom.isShown());
        bottom.findViewById(R.id.btnBottomDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lw_btn_ok).performClick();
        assertTrue(AppDriver.until(() -> !cloud.server.exists(CloudTestRule.USER, "/apple.csv")
                && !cloud.server.exists(CloudTestRule.USER, "/hello.txt")));
        // The folder was not selected, so it must survive the batch delete.
        assertTrue(cloud.server.exists(CloudTestRule.USER, "/docs"));
        assertTrue(AppDriver.until(() -> names(files).equals(Arrays.asList("docs"))));
    }
}

/*
 * Drives the cloud app's sharing screens under Robolectric against a stub CloudServer, and checks
 * both what the screens show and what the server records afterwards. start() gives each test a
 * fresh server seeded with a second user u2, a folder /docs holding one file and a root-level
 * file, and stop() shuts it down. Each flow begins from an activity opened with CloudSignIn.open
 * and is chained by clicks, with AppDriver.follow or launch turning each started intent into the
 * next activity. Server replies arrive asynchronously, so the tests wait with AppDriver.until or
 * run before asserting.
 */
package com.galnovik.android.simiyun.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.e.api.ShareEntry;
import com.galnovik.android.simiyun.CloudSignIn;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.adapter.CloudFileAdapter;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.stub.CloudServer;
import com.ixlavik.intelligenceportal.AppDriver;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Sharing: my shares, share a folder with users, see who it is shared with, dissolve the share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareJobTest {
    /**
     * Replaced before every test; u1 is never added here, yet it is the account the screens act
     * as, as the sharedWith assertions on u1 show.
     */
    private CloudServer server;

    @Before
    public void start() throws Exception {
        server = CloudSignIn.server();
        server.addUser("u2", "pw2", "u2@cloud.test");
        // A null body makes /docs a folder the picker can open; a.txt inside it is what later
        // proves the picker moved into the folder.
        server.putFile("u1", "/docs", null);
        server.putFile("u1", "/docs/a.txt", "alpha".getBytes());
        // This root-level file means the root listing holds more than /docs, so the test below
        // finds the folder by path rather than assuming it is at position 0.
        server.putFile("u1", "/notes.txt", "n".getBytes());
    }

    @After
    public void stop() {
        // Stopping the server after each test keeps the users, shares and mails it recorded out of
        // the next test.
        server.stop();
    }

    /**
     * Owner flow from start to end: an empty share list, the root refused and /docs picked, an
     * empty and an unknown user name before u2, then the share listed in my shares and dissolved,
     * with the server checked after each change.
     */
    @Test
    public void sharesAFolderWithAUserListsAndDissolvesIt() throws Exception {
        Activity entry = CloudSignIn.open(EntryActivity.class);
        entry.findViewById(R.id.btnMyShare).performClick();
        // follow returns the activity the click just started; assertNotNull fails here if the
        // click started nothing.
        MyShareActivity mine = (MyShareActivity) AppDriver.follow(entry);
        assertNotNull(mine);
        // A fixed run rather than until, because zero rows is also the state before any reply
        // arrives, so a wait on a condition would pass at once.
        AppDriver.run(500);
        assertEquals(0, mine.getShareAdapter().getCount());

        // pick the folder to share
        mine.findViewById(R.id.lw_head_btn_right).performClick();
        // The picker is started for a result; this request intent is kept because receiveResult
        // must later be given the same intent.
        Intent pick = shadowOf(mine).getNextStartedActivityForResult().intent;
        CloudShareSelectActivity select = (CloudShareSelectActivity) AppDriver.launch(pick);
        CloudFileAdapter folders = (CloudFileAdapter) select.getAdapter();
        // The folder list loads asynchronously; the later wait reads this same adapter after /docs
        // is opened, so the picker reuses it when it changes folders.
        AppDriver.until(() -> folders.getCount() > 0);
        AppDriver.shot(select, "cloud_share_select");
        assertTrue(AppDriver.texts(select).containsAll(java.util.Arrays.asList("选择共享文件夹", "取消")));
        select.findViewById(R.id.btnSelect).performClick(); // the root itself can't be shared
        // Still at the root, so the selection is refused with a toast and the picker stays open.
        assertEquals("根目录不能共享", AppDriver.lastToast());
        // Stays -1 if /docs is not in the list; with several matches the last one wins.
        int docs = -1;
        for (int i = 0; i < folders.getCount(); i++) {
            if ("/docs".equals(((TransferTask) folders.getItem(i)).getLocalPath())) {
                docs = i;
            }
        }
        assertTrue(docs >= 0);
        ListView list = ((com.galnovik.android.simiyun.widget.ptrlibrary.PullToRefreshListView) select.findViewById(R.id.lv)).getRefreshableView();
        // ListView positions count header views and adapter indexes do not, so with one header
        // adapter index 0 is clicked as row 1.
        int row = docs + list.getHeaderViewsCount();
        list.performItemClick(null, row, row);
        // The wait ends only when the first entry is /docs/a.txt, which tells the folder's
        // contents apart from the root list still showing.
        AppDriver.until(() -> folders.getCount() > 0 && "/docs/a.txt".equals(((TransferTask) folders.getItem(0)).getLocalPath()));
        select.findViewById(R.id.btnSelect).performClick();
        assertTrue(select.isFinishing());
        // Robolectric does not pass one activity's result to another on its own, so the picker's
        // result intent is handed to the my shares screen under the original request.
        shadowOf(mine).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        // Once it receives the chosen folder, my shares starts the users screen for that path.
        CloudShareUsersActivity users = (CloudShareUsersActivity) AppDriver.follow(mine);
        assertEquals("/docs", ((android.widget.TextView) users.findViewById(R.id.sharePath)).getText().toString());

        // an empty name, an unknown user, then u2
        users.findViewById(R.id.shareSubmit).performClick();
        // An empty name is refused before any request is sent, so the toast can be read without
        // waiting.
        assertEquals("共享用户名不能为空", AppDriver.lastToast());
        EditText name = (EditText) users.findViewById(R.id.userInputText);
        name.requestFocus();
        shadowOf(users).setCurrentFocus(name); // the user has tapped the field
        name.setText("nobody");
        users.findViewById(R.id.shareSubmit).performClick();
        // Whether a user exists is the server's answer, so this toast is waited for.
        AppDriver.until(() -> "不存在此用户".equals(AppDriver.lastToast()));
        name.setText("u2");
        users.findViewById(R.id.shareSubmit).performClick();
        AppDriver.until(() -> "共享成功".equals(AppDriver.lastToast()));
        // The server holds u2 alone; the name nobody was never stored.
        assertEquals(Arrays.asList("u2"), server.sharedWith("u1", "/docs"));
        ListView userList = (ListView) users.findViewById(R.id.userList);
        assertEquals(1, userList.getAdapter().getCount());
        users.finish();

        // my shares lists the folder; opening it shows who it is shared with
        mine.finish();
        entry.findViewById(R.id.btnMyShare).performClick();
        MyShareActivity mine2 = (MyShareActivity) AppDriver.follow(entry);
        AppDriver.until(() -> mine2.getShareAdapter().getCount() == 1);
        ShareEntry shared = (ShareEntry) mine2.getShareAdapter().getItem(0);
        assertEquals("/docs", shared.name);
        // count is the number of users the folder is shared with, here u2 alone.
        assertEquals(1, shared.count);
        // Gives the rows time to render before their texts are read.
        AppDriver.run(300);
        // The row's time text is expected to begin with today's date in yyyy-MM-dd, so the prefix
        // is built from the current clock.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        List<String> shown = AppDriver.texts(mine2);
        // The rendered texts are passed as the failure message, so a failed match shows what the
        // screen actually held.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("共享给", "1", "人")) && shown.stream().anyMatch(t -> t.startsWith(today)));
        AppDriver.shot(mine2, "cloud_my_shares");
        ListView shareList = ((com.galnovik.android.simiyun.widget.ptrlibrary.PullToRefreshListView) mine2.findViewById(R.id.lv)).getRefreshableView();
        int first = shareList.getHeaderViewsCount();
        // first is the header count, so this clicks adapter row 0, the /docs share.
        shareList.performItemClick(null, first, first);
        // Opening a share you own leads to the same users screen, now listing its current members.
        CloudShareUsersActivity members = (CloudShareUsersActivity) AppDriver.follow(mine2);
        ListView memberList = (ListView) members.findViewById(R.id.userList);
        AppDriver.until(() -> memberList.getAdapter().getCount() == 1);

        members.findViewById(R.id.disShare).performClick();
        AppDriver.until(members::isFinishing);
        assertEquals("成功解散该共享", AppDriver.lastToast());
        // After the share is dissolved the server returns null, not an empty list.
        assertEquals(null, server.sharedWith("u1", "/docs"));
    }

    /**
     * Shares one file's link three ways from the link popup of the backup view: a clipboard copy,
     * a mail, and a Sina Weibo post through the share SDK, and checks that each one carries the
     * same link.
     */
    @Test
    public void sharesAFileLinkByCopyMailAndWeibo() throws Exception {
        // Added before the activity opens, so its first load already includes the file.
        server.putFile("u1", "/docs/a.jpg", "photo".getBytes());
        PhotoBackupActivity photos = (PhotoBackupActivity) CloudSignIn.open(PhotoBackupActivity.class);
        photos.findViewById(R.id.lw_btn_view_videos).performClick();
        BackupViewActivity view = (BackupViewActivity) AppDriver.follow(photos);
        ListView list = ((com.galnovik.android.simiyun.widget.ptrlibrary.PullToRefreshSwipeListView) view.findViewById(R.id.lv)).getRefreshableView();
        // Waits until the adapter holds more items than its headers and footers, which means at
        // least one real row.
        AppDriver.until(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // The row view is built straight from the adapter, so its link button can be clicked
        // without any layout pass.
        android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("a.jpg", ((TransferTask) list.getAdapter().getItem(list.getHeaderViewsCount())).getFileName());

        // copy the link
        row.findViewById(R.id.btnListLink).performClick();
        // The popup is taken as the latest one the application shows; the mail and Weibo steps
        // below click inside this same popup object again.
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.share_copy_url).performClick();
        AppDriver.until(() -> view.getString(R.string.share_copy_url_success).equals(AppDriver.lastToast()));
        android.content.ClipboardManager clip = (android.content.ClipboardManager) view.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        String link = clip.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied link is kept so the mail and the Weibo post can be matched against it.
        assertTrue(link, link.startsWith(server.baseUrl() + "/s/") && link.contains(",提取码:"));

        // mail it: a wrong address first
        row.findViewById(R.id.btnListLink).performClick();
        popup.getContentView().findViewById(R.id.share_email).performClick();
        LinkEmailActivity mail = (LinkEmailActivity) AppDriver.follow(view);
        EditText to = (EditText) mail.findViewById(R.id.lw_mail_text);
        // No @ in the address, so the screen refuses it with email_error and sends nothing.
        to.setText("friend.example.com");
        mail.findViewById(R.id.lw_mail).performClick();
        assertEquals(mail.getString(R.string.email_error), AppDriver.lastToast());
        // Two addresses separated by a semicolon and a space; the assertion below expects the
        // server to record them joined by a bare comma, followed by a colon.
        to.setText("a@x.cn; b@y.cn");
        mail.findViewById(R.id.lw_mail).performClick();
        AppDriver.until(() -> "发送邮件到好友成功".equals(AppDriver.lastToast()));
        assertTrue(mail.isFinishing());
        // Exactly one recorded mail, so the refused address sent nothing.
        assertEquals(1, server.mails.size());
        assertTrue(server.mails.get(0), server.mails.get(0).startsWith("a@x.cn,b@y.cn:") && server.mails.get(0).contains(link));

        // post it to Sina Weibo through the share SDK
        row.findViewById(R.id.btnListLink).performClick();
        popup.getContentView().findViewById(R.id.share_sinaweibo).performClick();
        ShareWeiboActivity weibo = (ShareWeiboActivity) AppDriver.follow(view);
        assertEquals("分享到新浪微博", ((android.widget.TextView) weibo.findViewById(R.id.share_to_weibo)).getText().toString());
        // POSTED is static and holds posts from earlier runs, so it is cleared just before sending
        // to count only this post.
        cn.sharesdk.framework.Platform.POSTED.clear();
        weibo.findViewById(R.id.send_share).performClick();
        AppDriver.until(weibo::isFinishing);
        assertEquals("分享成功", AppDriver.lastToast());
        assertEquals(1, cn.sharesdk.framework.Platform.POSTED.size());
        // The post is recorded under the Sina Weibo platform name, followed by a colon and a
        // space.
        assertTrue(cn.sharesdk.framework.Platform.POSTED.get(0).startsWith(cn.sharesdk.sina.weibo.SinaWeibo.NAME + ": "));
        assertTrue(cn.sharesdk.framework.Platform.POSTED.get(0).contains(link));
    }

    /**
     * Only the progress bar is checked: hidden on arrival, then shown right after cancel_share is
     * tapped, before any reply is handled, so no wait comes before the last assertion.
     */
    @Test
    public void leavingAShareShowsTheSpinnerWhileItWaits() throws Exception {
        server.putFile("u2", "/trip", null);
        // u2 shares /trip with u1, so u1's list holds one share received from another user, and
        // opening it leads to CloudBeShareUserActivity.
        server.share("u2", "/trip", "u1");
        Activity entry = CloudSignIn.open(EntryActivity.class);
        entry.findViewById(R.id.btnMyShare).performClick();
        MyShareActivity mine = (MyShareActivity) AppDriver.follow(entry);
        AppDriver.until(() -> mine.getShareAdapter().getCount() == 1);
        ListView shareList = ((com.galnovik.android.simiyun.widget.ptrlibrary.PullToRefreshListView) mine.findViewById(R.id.lv)).getRefreshableView();
        // Position 1 assumes one header view in front of the only share row.
        shareList.performItemClick(null, 1, 1);
        CloudBeShareUserActivity shared = (CloudBeShareUserActivity) AppDriver.follow(mine);
        assertFalse(shared.findViewById(R.id.progressbar).isShown());
        shared.findViewById(R.id.cancel_share).performClick();
        assertTrue(shared.findViewById(R.id.progressbar).isShown());
    }

    /**
     * Removes one member of a two-user share with the cancel button on that member's row, and
     * checks the other member stays, on screen and on the server.
     */
    @Test
    public void stopsSharingWithOneUserAndKeepsTheOther() throws Exception {
        server.addUser("u3", "pw3", "u3@cloud.test");
        server.share("u1", "/docs", "u2", "u3");
        Activity entry = CloudSignIn.open(EntryActivity.class);
        entry.findViewById(R.id.btnMyShare).performClick();
        MyShareActivity mine = (MyShareActivity) AppDriver.follow(entry);
        AppDriver.until(() -> mine.getShareAdapter().getCount() == 1);
        // count is 2 here, for u2 and u3.
        assertEquals(2, ((ShareEntry) mine.getShareAdapter().getItem(0)).count);
        ListView shareList = ((com.galnovik.android.simiyun.widget.ptrlibrary.PullToRefreshListView) mine.findViewById(R.id.lv)).getRefreshableView();
        shareList.performItemClick(null, 1, 1);
        CloudShareUsersActivity members = (CloudShareUsersActivity) AppDriver.follow(mine);
        ListView memberList = (ListView) members.findViewById(R.id.userList);
        // until returns whether the condition became true, so its result can be asserted.
        assertTrue(AppDriver.until(() -> memberList.getAdapter().getCount() == 2));
        // The order of the members is not fixed, so u3's index is taken from item 0: 0 if item 0
        // is u3, otherwise 1.
        int u3 = "u3".equals(((com.galnovik.android.simiyun.server.Label) memberList.getAdapter().getItem(0)).getText()) ? 0 : 1;
        // The row is built from the adapter to reach its own cancelShare button.
        memberList.getAdapter().getView(u3, null, memberList).findViewById(R.id.cancelShare).performClick();
        // The toast names the removed user.
        assertTrue(AppDriver.until(() -> "取消（u3）共享成功".equals(AppDriver.lastToast())));
        assertEquals(1, memberList.getAdapter().getCount());
        assertEquals(Arrays.asList("u2"), server.sharedWith("u1", "/docs"));
    }
}

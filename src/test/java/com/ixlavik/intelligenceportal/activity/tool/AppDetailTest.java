/*
 * Runs the tools tab's app detail page against a local app-store server that serves a JSON
 * catalogue from a temporary directory. start writes a three-app catalogue, points the SDK at the
 * server through a system property and stores a session for user u1. stop undoes both. Each test
 * opens the page through open, which packs the chosen app into an AppData extra, then polls with
 * until because the page loads asynchronously. The tests cover rating once, an app with no
 * screenshots, downloading through to the installer, and the screenshot viewer.
 */
package com.ixlavik.intelligenceportal.activity.tool;

import static com.ixlavik.intelligenceportal.AppDriver.lastToast;
import static com.ixlavik.intelligenceportal.AppDriver.launch;
import static com.ixlavik.intelligenceportal.AppDriver.texts;
import static com.ixlavik.intelligenceportal.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cydavia.ssosdk.model.AppData;
import com.galnovik.stub.SsoServer;
import com.ixlavik.intelligenceportal.AppDriver;
import com.ixlavik.intelligenceportal.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

/** Tools tab: an app's detail page loads from the app store, a rating reaches it once, and its screenshots open full size. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppDetailTest {

    /**
     * Rebuilt for each test; the rating test reads back what it stored.
     */
    private SsoServer server;
    /**
     * Holds apps.json and any APK files the server serves; a test may rewrite apps.json before
     * opening the page.
     */
    private File apps;

    /**
     * Builds one catalogue entry in which version, author, download count and stars are the same
     * for every app, so the detail tests can assert those fixed values. appsize is in bytes. shots
     * is placed inside a quoted value, so the screenshot list is itself a JSON string.
     */
    private static String app(String bundle, String name, String id, int size, String shots) {
        return "{\"bundleid\":\"" + bundle + "\",\"name\":\"" + name + "\",\"appID\":\"" + id + "\",\"appsize\":" + size
                + ",\"screenshotpaths\":\"" + shots + "\",\"version_name\":\"1.2\",\"author\":\"城市工作室\",\"downloadnum\":\"7\","
                + "\"versionupdate\":\"2024-01-02 10:00\",\"longdescription\":\"About " + name + "\",\"hascomment\":\"0\","
                + "\"isofficial\":1,\"isvirus\":1,\"isad\":0,\"stars\":{\"all_star\":\"4\",\"all_comments\":\"2\"}}";
    }

    @Before
    public void start() throws Exception {
        apps = Files.createTempDirectory("apps").toFile();
        // The Java escapes write \" into the file, so the inner quotes survive inside the outer
        // screenshotpaths string; the test only counts the two thumbnails and never checks that
        // the images load.
        String shots = "[\\\"http://127.0.0.1:9/c1.png\\\",\\\"http://127.0.0.1:9/c2.png\\\"]";
        // Only Demo C (appID 13) has screenshots; Demo B (appID 12) is 3145728 bytes, which is 3 ×
        // 1048576.
        Files.write(new File(apps, "apps.json").toPath(), ("[" + app("com.demo.a", "Demo A", "11", 1024, "[]") + ","
                + app("com.demo.b", "Demo B", "12", 3145728, "[]") + "," + app("com.demo.c", "Demo C", "13", 2048, shots) + "]")
                .getBytes("UTF-8"));
        // The second test rewrites apps.json after this point and still expects the new app, so
        // the page must see the catalogue as it is when opened.
        server = new SsoServer(apps);
        // Must be set before any activity opens, because the SDK finds the server through it.
        System.setProperty("ssosdk.server", server.baseUrl());
        // commit writes synchronously, so the session is stored before the page reads it; "u1" is
        // the user the rating is later stored under.
        RuntimeEnvironment.getApplication().getSharedPreferences("spName", 0).edit()
                .putString("sessiontoken", "s1").putString("userid", "u1").commit();
    }

    @After
    public void stop() {
        server.stop();
        // Cleared so later tests don't reach a stopped server.
        System.clearProperty("ssosdk.server");
    }

    private static Activity open(String bundle, String name) throws Exception {
        // Used when the test needs no install address, only the app's identity.
        return open(bundle, name, new AppData());
    }

    /** As the tools list hands an app to its detail page (info carries the list's install address). */
    private static Activity open(String bundle, String name, AppData info) throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // The bundle id travels in the release-channel field and the display name in the platform
        // field; opening "com.demo.b" is expected to show Demo B's data.
        info.setReleaseChannel(bundle);
        info.setPlatform(name);
        // The page reads the app from the "appinfo" extra.
        return launch(new Intent(ctx, AppDetailActivity.class).putExtra("appinfo", info));
    }

    @Test
    public void detailShowsTheChosenAppAndSavesOneRating() throws Exception {
        final Activity a = open("com.demo.b", "Demo B");
        // "3M" appears only once the catalogue answer is rendered (3145728 / 1048576 = 3), so the
        // page has loaded before the other checks run.
        assertTrue(until(() -> texts(a).contains("3M")));
        assertTrue(texts(a).contains("Demo B"));
        java.util.List<String> shown = texts(a);   // each value beside its own label
        // texts lists views in order, so each value is the text right after its label; downloadnum
        // "7" is shown as "7次下载".
        assertEquals("7次下载", shown.get(shown.indexOf("累计：") + 1));
        assertEquals("1.2", shown.get(shown.indexOf("版本：") + 1));
        assertEquals("城市工作室", shown.get(shown.indexOf("开发者：") + 1));
        AppDriver.shot(a, "family_app_detail");

        ((RatingBar) a.findViewById(R.id.appDetailRatbar)).setRating(4f);
        // The rating is stored under appID "12" and user "u1", not under the bundle id, and
        // appears as "4.0".
        a.findViewById(R.id.appDetailRatBtn).performClick();
        assertTrue(until(() -> "4.0".equals(server.rating("12", "u1"))));
        assertTrue(until(() -> "你已提交评分，谢谢你的支持！".equals(lastToast())));

        // A second rating of the same app is refused on the page.
        a.findViewById(R.id.appDetailRatBtn).performClick();
        // Checked at once, without until, so the second attempt is refused on the page rather than
        // after a server round trip.
        assertEquals("您已评分过！", lastToast());
    }

    /** An app published without screenshots still gets its detail page. */
    @Test
    public void appWithoutScreenshotsShowsItsDetail() throws Exception {
        // Replaces the catalogue with one app whose screenshotpaths is an empty string rather than
        // "[]".
        Files.write(new File(apps, "apps.json").toPath(), ("[" + app("com.demo.d", "Demo D", "14", 2048, "") + "]")
                .getBytes("UTF-8"));
        final Activity a = open("com.demo.d", "Demo D");
        // The shared author text shows that the detail rendered despite the empty screenshot
        // field.
        assertTrue(until(() -> texts(a).contains("城市工作室")));
    }

    @Test
    public void downloadShowsItsProgressThenOpensTheInstaller() throws Exception {
        // A zero-filled file of Demo B's catalogue size, served from the apps directory.
        Files.write(new File(apps, "demo-b.apk").toPath(), new byte[3145728]);
        // the tools tab, which hosts this page, binds the download service
        ToolFragment.serviceConnection.onServiceConnected(null,
                org.robolectric.Robolectric.setupService(com.cydavia.ssosdk.service.DownloadService.class).onBind(new Intent()));
        // The download address goes in the appId field and the catalogue id "12" in the checksum
        // field.
        AppData info = new AppData();
        info.setAppId(server.baseUrl() + "/apps/demo-b.apk");
        info.setChecksum("12");
        final Activity a = open("com.demo.b", "Demo B", info);
        // Waits for the bottom button to show "下载" before pressing it.
        assertTrue(until(() -> texts(a).contains("下载")));
        a.findViewById(R.id.appDetailBottomBtn).performClick();
        TextView progress = (TextView) a.findViewById(R.id.progressTv);
        android.view.View panel = a.findViewById(R.id.progressLl);
        // The progress panel appears right after the click, and its text is among the texts on
        // screen.
        assertTrue(panel.isShown() && texts(a).contains(progress.getText().toString()));
        AppDriver.run(60);
        ((android.view.View) panel.getParent().getParent()).scrollTo(0, 10000); // the user scrolls down to it
        AppDriver.shot(a, "family_app_detail_downloading");
        // The assert message is the current progress text, so a failure shows where the download
        // stopped.
        assertTrue(progress.getText().toString(), until(() -> "安裝中".equals(progress.getText().toString())));
        AppDriver.shot(a, "family_app_detail_downloaded");
        // When the download finishes, the page starts the installer with the file's APK MIME type.
        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("demo-b.apk"));
    }

    @Test
    public void screenshotOpensTheImageViewerAtIt() throws Exception {
        final Activity a = open("com.demo.c", "Demo C");
        // appImages may not exist until the detail loads, hence the null check; 2 children match
        // Demo C's two screenshot URLs.
        assertTrue(until(() -> a.findViewById(R.id.appImages) != null
                && ((ViewGroup) a.findViewById(R.id.appImages)).getChildCount() == 2));
        ViewGroup thumbs = (ViewGroup) a.findViewById(R.id.appImages);
        // Tapping the second thumbnail (index 1) must hand index 1 to the viewer as pageNum.
        thumbs.getChildAt(1).findViewById(R.id.appHomeAppInfoImage).performClick();
        Intent toImages = shadowOf(a).getNextStartedActivity();
        assertEquals(1, toImages.getIntExtra("pageNum", -1));

        AppImagesActivity images = (AppImagesActivity) launch(toImages);
        TextView page = (TextView) images.findViewById(R.id.pageTextView);
        // The label is one-based: pageNum 1 shows "2".
        assertEquals("2", page.getText().toString());
        AppDriver.shot(images, "family_app_images");
        assertEquals("2", ((TextView) images.findViewById(R.id.pageTextViewCount)).getText().toString());
        ViewPager pager = (ViewPager) images.findViewById(R.id.vPager);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        // Changing the page updates the label synchronously, with no wait.
        assertEquals("1", page.getText().toString());
        // Tapping the image closes the viewer.
        pager.getChildAt(0).findViewById(R.id.issue_listview_image).performClick();
        assertTrue(images.isFinishing());
    }
}

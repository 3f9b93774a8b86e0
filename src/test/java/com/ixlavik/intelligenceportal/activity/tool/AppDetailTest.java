package com.ixlavik.intelligenceportal.activity.tool;

import static com.ixlavik.intelligenceportal.AppDriver.lastToast;
import static com.ixlavik.intelligenceportal.AppDriver.launch;
import static com.ixlavik.intelligenceportal.AppDriver.texts;
import static com.ixlavik.intelligenceportal.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.RatingBar;

import com.cydavia.ssosdk.model.AppData;
import com.galnovik.stub.SsoServer;
import com.ixlavik.intelligenceportal.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tools tab: an app's detail page loads from the app store and a rating reaches it once. */
@RunWith(RobolectricTestRunner.class)
public class AppDetailTest {

    private static String app(String bundle, String name, String id, int size) {
        return "{\"bundleid\":\"" + bundle + "\",\"name\":\"" + name + "\",\"appID\":\"" + id + "\",\"appsize\":" + size
                + ",\"screenshotpaths\":\"[]\",\"version_name\":\"1.2\",\"author\":\"Dev\",\"downloadnum\":\"7\","
                + "\"versionupdate\":\"2024-01-02 10:00\",\"longdescription\":\"About " + name + "\",\"hascomment\":\"0\","
                + "\"isofficial\":1,\"isvirus\":1,\"isad\":0,\"stars\":{\"all_star\":\"4\",\"all_comments\":\"2\"}}";
    }

    @Test
    public void detailShowsTheChosenAppAndSavesOneRating() throws Exception {
        File apps = Files.createTempDirectory("apps").toFile();
        Files.write(new File(apps, "apps.json").toPath(),
                ("[" + app("com.demo.a", "Demo A", "11", 1024) + "," + app("com.demo.b", "Demo B", "12", 3145728) + "]")
                        .getBytes("UTF-8"));
        SsoServer server = new SsoServer(apps);
        System.setProperty("ssosdk.server", server.baseUrl());
        try {
            Context ctx = RuntimeEnvironment.getApplication();
            ctx.getSharedPreferences("spName", 0).edit().putString("sessiontoken", "s1").putString("userid", "u1").commit();
            AppData info = new AppData();
            info.setReleaseChannel("com.demo.b");
            info.setPlatform("Demo B");
            final Activity a = launch(new Intent(ctx, AppDetailActivity.class).putExtra("appinfo", info));

            assertTrue(until(() -> texts(a).contains("3M")));
            assertTrue(texts(a).contains("Demo B"));
            assertTrue(texts(a).contains("7次下载"));

            ((RatingBar) a.findViewById(R.id.appDetailRatbar)).setRating(4f);
            a.findViewById(R.id.appDetailRatBtn).performClick();
            assertTrue(until(() -> "4.0".equals(server.rating("12", "u1"))));
            assertTrue(until(() -> "你已提交评分，谢谢你的支持！".equals(lastToast())));

            // A second rating of the same app is refused on the page.
            a.findViewById(R.id.appDetailRatBtn).performClick();
            assertEquals("您已评分过！", lastToast());
        } finally {
            server.stop();
            System.clearProperty("ssosdk.server");
        }
    }
}

/*
 * Checks the traffic video screens against the local traffic server. The list screen must show its
 * headings and tabs and report "数据查询失败" when the server refuses it. The point screen must build
 * its caption from intent extras and load a snapshot as a background. TrafficApi must return a
 * camera link that PemUrl parses and prints back unchanged. A play action with no extras must open
 * a fixed point.
 */
package com.norvitia.ejt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.AppDriver;
import com.norvitia.api.TrafficApi;
import com.norvitia.ejt.service.trafficvideo.activity.TrafficvideoActivity;
import com.norvitia.ejt.service.trafficvideo.activity.VideoPointViewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Traffic videos: the list (behind the services' licence check) and a point's snapshot and video link. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)

public class VideoJobTest {
    @BeforeClass
    public static void start() throws Exception {
        TrafficServerRule.start();
    }

    @Test
    public void videoListIsRefusedToAnUnauthorizedApp() throws Exception {
        TrafficvideoActivity list = Robolectric.setupActivity(TrafficvideoActivity.class);
        // Polls until the latest toast carries the refusal text, since the reply arrives off the
        // main thread.
        TrafficServerRule.waitFor(() -> "数据查询失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AppDriver.texts(list).containsAll(java.util.Arrays.asList("监控视频", "搜索", "全部", "附近")));
        AppDriver.shot(list, "traffic_video_list");
    }

    @Test
    public void pointShowsItsSnapshotAndItsCameraLink() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPointViewActivity.class)
                .putExtra("DISPLAY_NAME", "儿童医院").putExtra("DIRECTION", "东向").putExtra("INSTANT_SPEED", "35")
                .putExtra("imageUrl", "/monitorpic/6293.jpg").putExtra("LATITUDE", "32.056407").putExtra("LONGITUDE", "118.788796");
        VideoPointViewActivity v = Robolectric.buildActivity(VideoPointViewActivity.class, intent).setup().get();
        // The caption joins name, direction and speed with spaces and appends "km/h" to the speed.
        assertEquals("儿童医院 东向 35km/h", ((TextView) v.findViewById(R.id.popshow_text)).getText().toString());
        View snapshot = v.findViewById(R.id.msgimg);
        // The snapshot arrives only once its image has loaded, when it becomes the view's
        // background.
        TrafficServerRule.waitFor(() -> snapshot.getBackground() instanceof BitmapDrawable);
        AppDriver.shot(v, "traffic_video_point");

        String link = new TrafficApi().getTrafficVideo("00006293", v);
        // The camera link is the "url" string inside the reply's "output" object.
        String url = new org.json.JSONObject(link).getJSONObject("output").getString("url");
        dorvaza.pem.sdk.ConnectionConfig camera = dorvaza.pem.sdk.PemUrl.parse(url).config;
        assertEquals("cam6293", camera.deviceName);
        assertEquals("1", camera.channel);
        // a camera on a port above 32767, with and without its own account
        assertEquals("PEM://10.0.0.8:40000/cam6293?v=1", dorvaza.pem.sdk.PemUrl.parse("PEM://10.0.0.8:40000/cam6293?v=1").toString());
        assertEquals("PEM://op@pw:10.0.0.8:65535/cam6293?v=1", dorvaza.pem.sdk.PemUrl.parse("PEM://op@pw:10.0.0.8:65535/cam6293?v=1").toString());
    }

    @Test
    public void anotherAppsPlayActionOpensTheFixedPoint() throws Exception {
        VideoPointViewActivity v = Robolectric.buildActivity(VideoPointViewActivity.class,
                new Intent("com.norvitia.trafficplayer.action.PLAY_VIDEO")).setup().get();
        // With no extras given, the caption shows only a name and a direction, with no speed part.
        assertEquals("儿童医院 东向", ((TextView) v.findViewById(R.id.popshow_text)).getText().toString());
    }
}

package com.ixlavik.intelligenceportal_extends.modules.voice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.ixlavik.intelligenceportal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * No portal server: the place search runs on the map alone.
 */
@RunWith(RobolectricTestRunner.class)

public class MapPoiJobTest {

    /** The place the voice answer names is searched in the city and marked on the map. */
    @Test
    public void placeFromTheAnswerIsMarked() {
        Intent intent = new Intent().setClassName("x", MapPoiSearchActivity.class.getName())
                .putExtra("city", "南京").putExtra("region", "").putExtra("query", "夫子庙").putExtra("location", "");
        MapPoiSearchActivity map = Robolectric.buildActivity(MapPoiSearchActivity.class, intent).setup().get();
        // Runs the main looper so the search result is on the map before the overlays are counted.
        shadowOf(Looper.getMainLooper()).idle();
        BaiduMap baidu = ((MapView) map.findViewById(R.id.bmapsview)).getMap();
        assertEquals(1, baidu.getOverlays().size());

        // a place the city does not have leaves the map as it was and says so
        ((EditText) map.findViewById(R.id.edtName)).setText("火星基地");
        map.findViewById(R.id.btnSearch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("抱歉，未找到结果", ShadowToast.getTextOfLatestToast());
        // Still one overlay: a failed search keeps the earlier marker.
        assertEquals(1, baidu.getOverlays().size());
    }
}

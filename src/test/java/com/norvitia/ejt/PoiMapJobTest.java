/*
 * Opens MapAndListActivity for one bus stop after TrafficServerRule has started once for the
 * class, with the current position stored in MainApplication.mLatLng. The expected walking
 * distance is computed with the map library's DistanceUtil and rounded. It is then matched against
 * the texts of the detail panel and against the first route step's text.
 */
package com.norvitia.ejt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.norvitia.ejt.app.MainApplication;
import com.norvitia.ejt.base.model.Busstop;
import com.norvitia.ejt.service.poisearch.activity.MapAndListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

/** A bus stop on the map: the walk to it from the current position and the stop's name. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)

public class PoiMapJobTest {
    @BeforeClass
    public static void start() throws Exception {
        TrafficServerRule.start();
    }

    @Test
    public void stopOnTheMapShowsTheWalkToIt() throws Exception {
        LatLng here = new LatLng(32.0416, 118.7845);
        // The static position is set before the activity is built, and it matches the lat1/lng1
        // extras below.
        MainApplication.mLatLng = here;
        Busstop stop = new Busstop();
        stop.setSitename("新街口");
        stop.setBlatitude("32.0415");
        stop.setBlongitude("118.7844");
        // The stop travels both as the Busstop extra and as lat2/lng2 strings, while lat1/lng1
        // repeat the current position.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapAndListActivity.class)
                .putExtra("searchtype", 1000002).putExtra("ename", "新街口").putExtra("busstop", stop)
                .putExtra("lat2", "32.0415").putExtra("lng2", "118.7844")
                .putExtra("lat1", "32.0416").putExtra("lng1", "118.7845");
        MapAndListActivity a = Robolectric.buildActivity(MapAndListActivity.class, intent).setup().get();
        assertEquals("新街口", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        android.view.ViewGroup detail = (android.view.ViewGroup) a.findViewById(R.id.layout_detail);
        // The detail panel fills later, so its children are only read once at least one exists.
        TrafficServerRule.waitFor(() -> detail.getChildCount() > 0);
        // The rounded long is used in two forms. The panel text is matched as a float, so a
        // rounded 14 must read "14.0米", while the step text uses the plain "14".
        long metres = Math.round(DistanceUtil.getDistance(here, new LatLng(32.0415, 118.7844)));
        boolean shown = false;
        // A single matching child is enough; |= keeps shown true once any child has matched.
        for (int i = 0; i < detail.getChildCount(); i++) {
            shown |= ((TextView) detail.getChildAt(i)).getText().toString().equals((float) metres + "米");
        }
        assertTrue(shown);
        // the walk's step names its two ends
        android.widget.ListView steps = (android.widget.ListView) a.findViewById(R.id.lv_list);
        // getView for position 0 builds the first step's row directly from the adapter, so the
        // list does not need to be laid out.
        TextView step = (TextView) steps.getAdapter().getView(0, null, steps).findViewById(R.id.tv_step);
        assertEquals("从起点步行" + metres + "米到达终点", step.getText().toString());
        com.ixlavik.intelligenceportal.AppDriver.shot(a, "traffic_walk_to_stop");
    }
}

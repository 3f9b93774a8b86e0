/*
 * Checks the nearby-POI map screen against the shared traffic stub server. For each kind of POI it
 * waits for the expected number of map markers, taps a marker and checks the info window's fields
 * and labels. A separate test feeds bicycle points straight into the screen's success callback to
 * check which of them become markers. The mapView and markers helpers find the Baidu MapView in a
 * view tree and count Marker overlays; BusJobTest also uses both.
 */
package com.norvitia.ejt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.ixlavik.intelligenceportal.AppDriver;
import com.norvitia.ejt.base.model.BicyclePoi;
import com.norvitia.ejt.nearby.activity.NearbyPoiActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

/** Nearby POIs: the coach ticket offices of the server on the map, and a tapped one's details. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)

public class NearbyJobTest {
    @BeforeClass
    public static void start() throws Exception {
        TrafficServerRule.start();
    }

    /**
     * Depth-first search of the view tree that returns the first MapView found, or null when the
     * tree has none.
     */
    static MapView mapView(View v) {
        if (v instanceof MapView) {
            return (MapView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                MapView m = mapView(((ViewGroup) v).getChildAt(i));
                if (m != null) {
                    return m;
                }
            }
        }
        return null;
    }

    @Test
    public void coachTicketOfficesShowAndATapShowsTheOffice() throws Exception {
        // The SearchType extra selects which POIs the screen loads; the title check confirms which
        // screen that value opened.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearbyPoiActivity.class).putExtra("SearchType", 1000007);
        NearbyPoiActivity a = Robolectric.buildActivity(NearbyPoiActivity.class, intent).setup().get();
        assertEquals("汽车售票点", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        BaiduMap map = mapView(a.getWindow().getDecorView()).getMap();
        TrafficServerRule.waitFor(() -> markers(map) == 1);
        // The loop keeps the last Marker overlay; the wait above ensures there is exactly one.
        Marker office = null;
        for (Overlay o : map.getOverlays()) {
            if (o instanceof Marker) {
                office = (Marker) o;
            }
        }
        // The marker's latitude must match the stub's office position to within 1e-9 degrees.
        assertEquals(32.0600, office.getPosition().latitude, 1e-9);
        map.tapMarker(office);
        // The info window appears asynchronously after the tap, so the test waits for it before
        // reading its view.
        TrafficServerRule.waitFor(() -> map.getInfoWindow() != null);
        View pop = map.getInfoWindow().getView();
        assertEquals("汽车票代售点鼓楼", ((TextView) pop.findViewById(R.id.name)).getText().toString());
        assertEquals("北京西路3号", ((TextView) pop.findViewById(R.id.addr)).getText().toString());
    }

    @Test
    public void bicyclesPlaneTicketOfficesAndHubsShowWithTheirDetails() throws Exception {
        // Each row holds a SearchType, the expected marker count, the info-window view id to read,
        // its expected text, and a label that must appear in the window. For example, the first
        // row waits for 2 markers and reads the siteName view.
        Object[][] kinds = {{1000001, 2, R.id.siteName, "新街口东", "总车位："}, {1000009, 1, R.id.name, "机票代售点湖南路", "地址："},
                {1000011, 1, R.id.dpt, "交通控股", "管理单位："}, {1000010, 1, R.id.tel, "025-2000001", "电话："},
                {1000006, 1, R.id.name, "双桥门枢纽", "地址：双桥门"}};
        BaiduMap map = null;
        for (Object[] kind : kinds) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearbyPoiActivity.class).putExtra("SearchType", (Integer) kind[0]);
            NearbyPoiActivity a = Robolectric.buildActivity(NearbyPoiActivity.class, intent).setup().get();
            map = mapView(a.getWindow().getDecorView()).getMap();
            // A separate local is captured by the wait lambdas, because map is reassigned on each
            // pass.
            BaiduMap shown = map;
            TrafficServerRule.waitFor(() -> markers(shown) == (Integer) kind[1]);
            AppDriver.shot(a, "traffic_nearby_" + kind[0]);
            // only the bicycles' list button shows, with its word
            assertEquals(kind[0].equals(1000001), AppDriver.texts(a).contains("列表"));
            for (Overlay o : map.getOverlays()) {
                if (o instanceof Marker) {
                    // Only the first marker is tapped, so one info window opens per kind.
                    map.tapMarker((Marker) o);
                    break;
                }
            }
            TrafficServerRule.waitFor(() -> shown.getInfoWindow() != null);
            View pop = map.getInfoWindow().getView();
            assertEquals(kind[3], ((TextView) pop.findViewById((Integer) kind[2])).getText().toString());
            // the values carry their labels
            assertTrue(AppDriver.texts(pop).toString(), AppDriver.texts(pop).contains(kind[4]));
        }
        // the interchange's picture comes from the server
        ImageView picture = (ImageView) map.getInfoWindow().getView().findViewById(R.id.img);
        TrafficServerRule.waitFor(() -> picture.getDrawable() != null);
    }

    @Test
    public void aBicyclePointOfAnotherCompanyLeavesTheOthersOnTheMap() throws Exception {
        // Built without a SearchType extra, the screen is driven only through the callback below.
        NearbyPoiActivity a = Robolectric.buildActivity(NearbyPoiActivity.class).setup().get();
        BicyclePoi other = new BicyclePoi(), own = new BicyclePoi();
        other.setCompany("南京公共自行车有限公司");
        other.setBlatitude("32.0500");
        other.setBlongitude("118.7800");
        own.setCompany("南京通盛客运有限公司");
        own.setBicycleId("B2");
        own.setBlatitude("32.0630");
        own.setBlongitude("118.7790");
        // Feeds two points with different company strings straight into the success callback,
        // bypassing the server.
        a.onGetPublicBicycleCoorsSuccess(new ArrayList<BicyclePoi>(Arrays.asList(other, own)));
        BaiduMap map = mapView(a.getWindow().getDecorView()).getMap();
        // Only one of the two points becomes a marker.
        assertEquals(1, markers(map));
        for (Overlay o : map.getOverlays()) {
            if (o instanceof Marker) {
                map.tapMarker((Marker) o);
            }
        }
        TrafficServerRule.waitFor(() -> map.getInfoWindow() != null);
        // Tapping the remaining marker shows a site name the stub serves for it, not a field set
        // on the point.
        assertEquals("鼓楼西", ((TextView) map.getInfoWindow().getView().findViewById(R.id.siteName)).getText().toString());
    }

    /**
     * Counts only Marker overlays, ignoring any other overlay the map holds.
     */
    static int markers(BaiduMap map) {
        int n = 0;
        for (Overlay o : map.getOverlays()) {
            n += o instanceof Marker ? 1 : 0;
        }
        return n;
    }
}

/*
 * Drives the route and place search screens under Robolectric against the local traffic server,
 * which is started once for the class. The tests check that a picked place feeds a walking or bus
 * plan, and that plan rows open detail screens with the expected steps and map signs. They also
 * check that search from the map tab lists stations, stops, lines and places. Each test drives the
 * main looper by hand: it idles past the delay of a text change, then polls with
 * TrafficServerRule.waitFor or AppDriver.until for results that arrive later. Expected distances
 * come from DistanceUtil on the same coordinates the app is given, so assertions follow that
 * distance math rather than fixed numbers.
 */
package com.norvitia.ejt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.utils.DistanceUtil;
import com.ixlavik.intelligenceportal.AppDriver;
import com.norvitia.ejt.app.MainApplication;
import com.norvitia.ejt.main.activity.MainActivity;
import com.norvitia.ejt.search.activity.RouteSearchActivity;
import com.norvitia.ejt.search.activity.SearchActivity;
import com.norvitia.ejt.service.poisearch.activity.MapAndListActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Search a place and plan a walking route to it from the current position (Baidu search replacement). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)

public class RouteJobTest {
    /**
     * Runs once, before any test of the class, so every search and plan request has a server to
     * reach.
     */
    @BeforeClass
    public static void start() throws Exception {
        TrafficServerRule.start();
    }

    @Test
    public void placeSearchFeedsAWalkingRoute() throws Exception {
        RouteSearchActivity route = Robolectric.setupActivity(RouteSearchActivity.class);
        // Runs the work the screen posted while starting, so the mode change below lands on a
        // settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        ((RadioGroup) route.findViewById(R.id.rg_routType)).check(R.id.rbt_rout_walk);
        // Tapping the destination starts the picker for a result; the recorded intent is used both
        // to build the picker and, later, to hand its result back as the reply to that same
        // request.
        route.findViewById(R.id.tv_destination).performClick();
        Intent pick = shadowOf(route).getNextStartedActivityForResult().intent;
        assertEquals(SearchActivity.class.getName(), pick.getComponent().getClassName());

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, pick).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("无此地");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        ListView list = (ListView) search.findViewById(R.id.lv_associate);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.getAdapter() == null || list.getAdapter().getCount() == 0);

        ((EditText) search.findViewById(R.id.et_search)).setText("夫子庙");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        TrafficServerRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Keeps the last row holding a PoiInfo, skipping rows of other kinds; if none exists, poi
        // stays -1 and the lookup below fails the test.
        int poi = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof PoiInfo) {
                poi = i;
            }
        }
        PoiInfo info = (PoiInfo) list.getAdapter().getItem(poi);
        assertEquals("夫子庙", info.name);
        // Clicking a place must finish the picker, but Robolectric does not deliver the result by
        // itself, so the picker's result intent is passed to the route screen by hand.
        list.performItemClick(null, poi, poi);
        assertTrue(search.isFinishing());
        shadowOf(route).receiveResult(pick, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        // The walk plan list gets an adapter only once the plan reply arrives, so this wait also
        // covers the request the picked destination triggers.
        TrafficServerRule.waitFor(() -> ((ListView) route.findViewById(R.id.lv_routPlans_walk)).getAdapter() != null);

        ListView plans = (ListView) route.findViewById(R.id.lv_routPlans_walk);
        assertEquals(1, plans.getAdapter().getCount());
        WalkingRouteLine line = (WalkingRouteLine) plans.getAdapter().getItem(0);
        // The origin is the position the location property gives, the same coordinates restored
        // after the stop test, so the plan's length must equal the straight-line distance rounded
        // to whole metres.
        long metres = Math.round(DistanceUtil.getDistance(new LatLng(32.0416, 118.7845), info.location));
        assertEquals(metres, line.getDistance());
        View row = plans.getAdapter().getView(0, null, plans);
        // The row label is the metre count divided as a float plus "公里": 1234 m reads "1.234公里",
        // and 1000 m reads "1.0公里".
        assertEquals(line.getDistance() / 1000f + "公里", ((TextView) row.findViewById(R.id.tv_dist)).getText().toString());

        // the plan's detail screen shows the walk's step
        plans.performItemClick(row, 0, 0);
        Activity detail = AppDriver.follow(route);
        // The step embeds the same rounded metres, e.g. 850 gives "从起点步行850米到达终点".
        String step = "从起点步行" + metres + "米到达终点";
        // until reports whether the condition came true; the assertion's message lists every text
        // on the screen when it did not.
        boolean shown = AppDriver.until(() -> AppDriver.texts(detail).contains(step));
        assertTrue(AppDriver.texts(detail).toString(), shown);
        AppDriver.shot(detail, "traffic_walk_detail");
    }

    @Test
    public void busPlanRidesTheLineThatJoinsBothPlaces() throws Exception {
        RouteSearchActivity route = Robolectric.setupActivity(RouteSearchActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        ((RadioGroup) route.findViewById(R.id.rg_routType)).check(R.id.rbt_rout_bus);
        AppDriver.shot(route, "traffic_route_search");
        // The bus mode screen must show "交换" before the origin is picked.
        assertTrue(AppDriver.texts(route).contains("交换"));
        route.findViewById(R.id.tv_origin).performClick();
        Intent origin = shadowOf(route).getNextStartedActivityForResult().intent;
        // the origin picker offers the current position first
        SearchActivity picker = Robolectric.buildActivity(SearchActivity.class, origin).setup().get();
        // Rows of the picker's fixed list; the first child is expected to be the current-position
        // row checked next.
        ViewGroup rows = (ViewGroup) picker.findViewById(R.id.layout_searchdata);
        assertTrue(AppDriver.texts(picker).contains("我的位置"));
        AppDriver.shot(picker, "traffic_origin_picker");
        rows.getChildAt(0).performClick();
        assertTrue(picker.isFinishing());
        // The origin is then delivered as explicit lat, lng and ename extras rather than the
        // picker's own result, so the plan uses known coordinates.
        shadowOf(route).receiveResult(origin, Activity.RESULT_OK,
                new Intent().putExtra("lat", 32.0950).putExtra("lng", 118.7974).putExtra("ename", "火车站"));
        route.findViewById(R.id.tv_destination).performClick();
        Intent dest = shadowOf(route).getNextStartedActivityForResult().intent;
        shadowOf(route).receiveResult(dest, Activity.RESULT_OK,
                new Intent().putExtra("lat", 32.0095).putExtra("lng", 118.7768).putExtra("ename", "中华门"));
        ListView plans = (ListView) route.findViewById(R.id.lv_routPlans_transit);
        TrafficServerRule.waitFor(() -> plans.getAdapter() != null);
        assertEquals(1, plans.getAdapter().getCount());
        // Transit plan rows are maps; the line's name is read under the "routeLineName" key.
        assertEquals("1路", ((java.util.Map<?, ?>) plans.getAdapter().getItem(0)).get("routeLineName"));

        // the plan's details: where to board and leave the line, and the walks around it
        plans.performItemClick(null, 0, 0);
        Activity detail = AppDriver.follow(route);
        // the walk from the origin to the line's first stop
        long walk = Math.round(DistanceUtil.getDistance(new LatLng(32.0950, 118.7974), new LatLng(32.0938, 118.7974)));
        // The wait covers both the alighting label and the walk text, because the detail rows may
        // fill in separately; the leading space in " 下车" matches the rendered text.
        AppDriver.until(() -> AppDriver.texts(detail).contains(" 下车") && AppDriver.texts(detail).contains("步行" + walk + "米"));
        List<String> texts = AppDriver.texts(detail);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("火车站", "1路", " 上车", "中华门", " 下车", "9858", "步行" + walk + "米")));
        AppDriver.shot(detail, "traffic_transit_plan");
        // the map marks the origin with the start sign and the destination with the end sign (the
        // stops of the ride are marked after them)
        AppDriver.tap(detail, R.id.rb_mapview);
        assertTrue(AppDriver.until(() -> detail.findViewById(R.id.bdmapview) != null));
        BaiduMap map = NearbyJobTest.mapView(detail.findViewById(R.id.bdmapview)).getMap();
        assertTrue(AppDriver.until(() -> map.getOverlays().size() >= 2));
        // Maps each marker's latitude to the top-left pixel of its icon; putIfAbsent keeps the
        // first marker at a latitude, so stop markers added later at the same latitude cannot
        // replace the start or end sign.
        java.util.Map<Double, Integer> signs = new java.util.HashMap<Double, Integer>();
        for (Overlay o : map.getOverlays()) {
            if (o instanceof Marker) {
                signs.putIfAbsent(((Marker) o).getPosition().latitude, ((Marker) o).getIcon().getBitmap().getPixel(0, 0));
            }
        }
        // The expected pixel comes from decoding the same drawable; the Double key must equal the
        // latitude passed in the origin extras exactly.
        assertEquals((Integer) BitmapFactory.decodeResource(detail.getResources(), R.drawable.ejt_poi_start).getPixel(0, 0), signs.get(32.0950));
        assertEquals((Integer) BitmapFactory.decodeResource(detail.getResources(), R.drawable.ejt_poi_end).getPixel(0, 0), signs.get(32.0095));
    }

    @Test
    public void placeFoundFromTheMapTabOpensTheWayThere() throws Exception {
        // With no shared position set, the map tab must rely on its own located position.
        MainApplication.mLatLng = null; // the map tab's own position only
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        AppDriver.run(200);
        AppDriver.tap(main, R.id.tv_gosearch);
        SearchActivity search = (SearchActivity) AppDriver.follow(main);
        AppDriver.type(search, R.id.et_search, "新街口");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        ListView list = (ListView) search.findViewById(R.id.lv_associate);
        // At least three rows are awaited, because the station, the stop and the map-search place
        // are all checked below.
        AppDriver.until(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        List<String> rows = new java.util.ArrayList<String>();
        int poi = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Each row becomes "name|address"; poi ends as the last row equal to the parking
            // place, or -1 if none matches.
            rows.add(((TextView) row.findViewById(R.id.tv_poiname)).getText() + "|" + ((TextView) row.findViewById(R.id.tv_addr)).getText());
            poi = rows.get(i).equals("新街口停车场|汉中路2号") ? i : poi;
        }
        // the metro station, the bus stop and the place of the map search
        assertTrue(rows.toString(), rows.contains("新街口站|新街口站地铁站"));
        // A bus stop's address field lists its lines, each followed by a space.
        assertTrue(rows.toString(), rows.contains("新街口|1路 11路 "));
        AppDriver.shot(search, "traffic_search_results");
        list.performItemClick(null, poi, poi);
        Activity place = AppDriver.follow(search);
        AppDriver.until(() -> AppDriver.texts(place).contains("汉中路2号"));
        // The place screen must show the name, the address and the "路线" action.
        assertTrue(AppDriver.texts(place).toString(), AppDriver.texts(place).containsAll(Arrays.asList("新街口停车场", "汉中路2号", "路线")));
        AppDriver.shot(place, "traffic_place_on_map");

        // a bus line is found from the map tab too, with its two ends
        AppDriver.tap(main, R.id.tv_gosearch);
        SearchActivity lines = (SearchActivity) AppDriver.follow(main);
        AppDriver.type(lines, R.id.et_search, "1路");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // The line row shows its two end stops joined by " — ".
        assertTrue(AppDriver.until(() -> AppDriver.texts(lines).contains("火车站 — 中华门")));
        AppDriver.shot(lines, "traffic_search_line");

        // a metro station by its full name: the list shows it and the progress bar ends
        AppDriver.tap(main, R.id.tv_gosearch);
        SearchActivity metro = (SearchActivity) AppDriver.follow(main);
        AppDriver.type(metro, R.id.et_search, "鼓楼站");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(AppDriver.until(() -> AppDriver.texts(metro).contains("鼓楼站地铁站")));
        // The progress bar must be hidden once the results are shown, not just once the rows
        // arrive.
        assertTrue(AppDriver.until(() -> !metro.findViewById(R.id.pbar).isShown()));
        AppDriver.shot(metro, "traffic_search_metro");
    }

    @Test
    public void stopThatNoRideReachesShowsTheWalkToIt() throws Exception {
        // The shared position is saved so the finally block can put it back; the property moves
        // the phone to new coordinates for this test only.
        LatLng before = MainApplication.mLatLng;
        System.setProperty("baidu.location", "32.0635,118.7800,南京市"); // the phone at 鼓楼: no ride reaches 夫子庙 (11路 only)
        try {
            MainActivity main = Robolectric.setupActivity(MainActivity.class);
            AppDriver.run(200);
            // The expected walk, rounded to metres, from the new phone position to the target
            // stop's coordinates.
            long m = Math.round(DistanceUtil.getDistance(new LatLng(32.0635, 118.7800), new LatLng(32.0224, 118.7889)));
            // 夫子庙: the walk (map view: its distance; list view: its step); 中华门: the ride on 1路 from 鼓楼
            String[][] stops = {{"夫子庙", m / 1000f + "公里", "从起点步行" + m + "米到达终点"}, {"中华门", "1路", "鼓楼"}};
            for (String[] stop : stops) {
                AppDriver.tap(main, R.id.tv_gosearch);
                SearchActivity search = (SearchActivity) AppDriver.follow(main);
                AppDriver.type(search, R.id.et_search, stop[0]);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
                ListView list = (ListView) search.findViewById(R.id.lv_associate);
                AppDriver.until(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
                int row = -1;
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    // Picks the last row holding a Busstop, so the stop opens rather than a place
                    // of the same name.
                    row = list.getAdapter().getItem(i) instanceof com.norvitia.ejt.base.model.Busstop ? i : row;
                }
                list.performItemClick(null, row, row);
                Activity place = AppDriver.follow(search);
                assertTrue(AppDriver.texts(place).toString(), AppDriver.until(() -> AppDriver.texts(place).contains(stop[1])));
                AppDriver.shot(place, "traffic_stop_map_" + stop[0]);
                // The toggle reads "列表" while the map is showing, so the map is the first view.
                assertEquals("列表", ((TextView) place.findViewById(R.id.rb_mapview)).getText().toString()); // the map comes first
                AppDriver.tap(place, R.id.rb_mapview);
                assertTrue(AppDriver.texts(place).toString(), AppDriver.until(() -> AppDriver.texts(place).contains(stop[2])));
                AppDriver.shot(place, "traffic_stop_list_" + stop[0]);
            }
        } finally {
            // Restores the position the other tests compute their expected distances from.
            System.setProperty("baidu.location", "32.0416,118.7845,南京市");
            MainApplication.mLatLng = before;
        }
    }

    @Test
    public void aShownPlaceStillOpensAfterTheQueryIsEdited() throws Exception {
        MainApplication.mLatLng = new LatLng(32.0416, 118.7845);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SearchActivity.class).putExtra("searchtype", 1000000)).setup().get();
        AppDriver.type(search, R.id.et_search, "夫子庙");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        ListView list = (ListView) search.findViewById(R.id.lv_associate);
        TrafficServerRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The last row index is taken from the "夫子庙" results; the query is then edited without
        // idling, so the click below hits a row shown for the old query.
        int last = list.getAdapter().getCount() - 1;
        AppDriver.type(search, R.id.et_search, "夫子庙东");
        list.performItemClick(null, last, last);
        // Even so, the tap must still open the place on the map.
        assertEquals(MapAndListActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStalePlanTapAfterTheDestinationIsClearedDoesNothing() throws Exception {
        RouteSearchActivity route = Robolectric.setupActivity(RouteSearchActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        ((RadioGroup) route.findViewById(R.id.rg_routType)).check(R.id.rbt_rout_bus);
        route.findViewById(R.id.tv_destination).performClick();
        shadowOf(route).receiveResult(shadowOf(route).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("lat", 32.0095).putExtra("lng", 118.7768).putExtra("ename", "中华门"));
        // Which list fills depends on the plans found, so the wait accepts either.
        ListView bus = (ListView) route.findViewById(R.id.lv_routPlans_transit), walk = (ListView) route.findViewById(R.id.lv_routPlans_walk);
        TrafficServerRule.waitFor(() -> bus.getAdapter() != null || walk.getAdapter() != null);
        // After the swap, picking an origin at the current coordinates with the "origin" flag
        // leaves no usable destination.
        route.findViewById(R.id.iv_switch).performClick(); // my position becomes the destination
        route.findViewById(R.id.tv_origin).performClick();
        shadowOf(route).receiveResult(shadowOf(route).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("lat", 32.0416).putExtra("lng", 118.7845).putExtra("origin", true));
        // getNextStartedActivity removes each recorded start, so this drains the queue and the
        // final check sees only what the stale tap starts.
        while (shadowOf(route).getNextStartedActivity() != null) {
        }
        // Taps whichever list had received plans before the swap.
        ListView shown = bus.getAdapter() != null ? bus : walk;
        shown.performItemClick(null, 0, 0);
        assertEquals(null, shadowOf(route).getNextStartedActivity());
    }
}

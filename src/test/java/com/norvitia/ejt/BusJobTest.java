/*
 * Checks the real-time bus screens against a traffic stub server started once for the class. The
 * tests cover searching a line from the line tab, opening it with its stops, switching direction
 * in list and map view, and a stop's detail listing the lines through it. They also cover the
 * stops near the current position. Results arrive asynchronously, so each test either polls with
 * TrafficServerRule.waitFor or AppDriver.until, or advances the main looper before asserting. The
 * last test changes the stubbed position through a system property and restores it afterwards.
 */
package com.norvitia.ejt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.AppDriver;
import com.norvitia.ejt.base.model.Busstop;
import com.norvitia.ejt.service.realtimebus.activity.BusSearchActivity;
import com.norvitia.ejt.service.realtimebus.activity.BusstopDetailActivity;
import com.norvitia.ejt.service.realtimebus.activity.RealTimeBusActivity;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

/** Real-time bus: search a line from the line tab, and a stop's lines. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)

public class BusJobTest {
    @BeforeClass
    public static void start() throws Exception {
        // The stub server is shared by all tests in the class, so none of them may depend on
        // changes another makes to it.
        TrafficServerRule.start();
    }

    @Test
    public void lineTabSearchesLinesByName() throws Exception {
        RealTimeBusActivity bus = Robolectric.setupActivity(RealTimeBusActivity.class);
        ((RadioButton) bus.findViewById(R.id.rbt_buslines)).setChecked(true);
        // Runs the work posted when the tab changed, so the search field is in place before it is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        bus.findViewById(R.id.tv_search_line).performClick();
        Intent search = shadowOf(bus).getNextStartedActivity();
        assertEquals(BusSearchActivity.class.getName(), search.getComponent().getClassName());

        BusSearchActivity s = Robolectric.buildActivity(BusSearchActivity.class, search).setup().get();
        ((EditText) s.findViewById(R.id.et_search)).setText("1路");
        // Advances the main looper clock by 600 ms, so any work the text change posted with a
        // delay runs before the result list is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ListView result = (ListView) s.findViewById(R.id.lv_result);
        TrafficServerRule.waitFor(() -> result.getAdapter() != null);
        // The query matches two lines. The second row's stop area is checked, then tapping it must
        // start a screen carrying that row's line.
        assertEquals(2, result.getAdapter().getCount());
        TextView stops = (TextView) result.getAdapter().getView(1, null, result).findViewById(R.id.tv_stop_area);
        assertEquals("新街口 — 夫子庙", stops.getText().toString());
        // the second row opens its own line, 11路
        result.performItemClick(null, 1, 1);
        assertEquals("11路", ((com.norvitia.ejt.base.model.Busline) shadowOf(s).getNextStartedActivity().getParcelableExtra("busline")).getBusname());

        // a line opens with its first and last stop and its stops
        result.performItemClick(null, 0, 0);
        // Follows the intent started by tapping the first row and builds the line screen from it.
        android.app.Activity line = AppDriver.follow(s);
        AppDriver.until(() -> AppDriver.texts(line).contains("中华门"));
        assertTrue(AppDriver.texts(line).toString(), AppDriver.texts(line).containsAll(java.util.Arrays.asList("1路", "火车站", "中华门")));
        // the stop nearest the position is marked
        AppDriver.until(() -> AppDriver.texts(line).contains("离我最近"));
        java.util.List<String> shown = AppDriver.texts(line);
        // The marker text is followed directly by the stop name it marks, so the entry after it
        // must be the nearest stop.
        assertEquals(shown.toString(), "新街口", shown.get(shown.indexOf("离我最近") + 1));
        AppDriver.shot(line, "traffic_busline");
        // the direction switch shows its word, in the list view and in the map view
        assertTrue(shown.toString(), shown.contains("换向"));
        // 换向 runs the line the other way round, with that direction's bus; a second 换向 brings it back
        java.util.List<String> stopNames = java.util.Arrays.asList("火车站", "鼓楼", "新街口", "中华门");
        // Keeps only known stop names from the screen's texts in display order. The first two are
        // the line's first and last stops, and the rest are its stop list.
        java.util.function.Supplier<java.util.List<String>> order = () -> AppDriver.texts(line).stream()
                .filter(stopNames::contains).collect(java.util.stream.Collectors.toList());
        AppDriver.tap(line, R.id.iv_seswitch);
        AppDriver.until(() -> order.get().get(0).equals("中华门"));
        // After one switch the header reads last stop then first stop, and the list runs
        // backwards. That gives six names: two header names followed by the four stops reversed.
        assertEquals(java.util.Arrays.asList("中华门", "火车站", "中华门", "新街口", "鼓楼", "火车站"), order.get());
        // The reverse direction shows its own bus time, 08:01:00, and not the forward one.
        assertTrue(AppDriver.texts(line).toString(), AppDriver.texts(line).contains("08:01:00") && !AppDriver.texts(line).contains("08:00:00"));
        AppDriver.shot(line, "traffic_busline_back");
        AppDriver.tap(line, R.id.iv_seswitch);
        AppDriver.until(() -> order.get().get(0).equals("火车站"));
        // A second switch restores the forward header and the forward stop order.
        assertEquals(java.util.Arrays.asList("火车站", "中华门", "火车站", "鼓楼", "新街口", "中华门"), order.get());
        AppDriver.tap(line, R.id.rb_mapview);
        // In map view the nearest-stop marker text disappears while the header and switch word
        // remain.
        AppDriver.until(() -> !AppDriver.texts(line).contains("离我最近")
                && AppDriver.texts(line).containsAll(java.util.Arrays.asList("火车站", "换向", "中华门")));
        assertTrue(AppDriver.texts(line).toString(), AppDriver.texts(line).containsAll(java.util.Arrays.asList("火车站", "换向", "中华门")));
        AppDriver.shot(line, "traffic_busline_map");
        android.view.ViewGroup views = (android.view.ViewGroup) line.findViewById(R.id.data_container);
        // The list view and the map view each have a direction switch. Only the visible child's
        // switch is clicked, so the direction changes exactly once.
        for (int i = 0; i < views.getChildCount(); i++) {
            if (views.getChildAt(i).isShown()) {
                views.getChildAt(i).findViewById(R.id.iv_seswitch).performClick();
            }
        }
        // With the map showing, the stop list is hidden, so only the header remains, in the
        // reversed order.
        assertTrue(order.get().toString(), AppDriver.until(() -> order.get().equals(java.util.Arrays.asList("中华门", "火车站"))));
        AppDriver.shot(line, "traffic_busline_map_back");
        // a refresh of the buses replaces their markers: the map holds this direction's one bus
        com.baidu.mapapi.map.BaiduMap map = NearbyJobTest.mapView(line.getWindow().getDecorView()).getMap();
        // Advances the clock 20 seconds and runs pending work, so the periodic bus refresh has
        // happened at least once before the markers are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        AppDriver.run(1000);
        int buses = 0;
        for (com.baidu.mapapi.map.Overlay o : map.getOverlays()) {
            // The test treats markers at z-index 3 as bus markers. Exactly one after a refresh
            // shows old bus markers were replaced, not added.
            buses += o instanceof com.baidu.mapapi.map.Marker && o.getZIndex() == 3 ? 1 : 0;
        }
        assertEquals(1, buses);
    }

    @Test
    public void stopDetailListsTheLinesThroughIt() throws Exception {
        Busstop stop = new Busstop();
        stop.setSitename("鼓楼");
        // A Busstop carrying only its name is enough for the detail screen to show the name and
        // request its lines.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusstopDetailActivity.class).putExtra("busstop", stop);
        BusstopDetailActivity d = Robolectric.buildActivity(BusstopDetailActivity.class, intent).setup().get();
        assertEquals("鼓楼", ((TextView) d.findViewById(R.id.tv_busstopname)).getText().toString());
        ListView lines = (ListView) d.findViewById(R.id.lv_buslines);
        TrafficServerRule.waitFor(() -> lines.getAdapter() != null);
        assertEquals(1, lines.getAdapter().getCount());
        TextView name = (TextView) lines.getAdapter().getView(0, null, lines).findViewById(R.id.tv_busName);
        assertEquals("1路", name.getText().toString());
    }

    @Test
    public void nearbyStopsListTheStopsAroundThePosition() throws Exception {
        com.norvitia.ejt.nearby.activity.NearbyBusSiteActivity n =
                Robolectric.setupActivity(com.norvitia.ejt.nearby.activity.NearbyBusSiteActivity.class);
        ListView stops = (ListView) n.findViewById(R.id.lv_nbybusStops);
        // Waits until the list has at least one stop, because an adapter can be set before its
        // rows arrive.
        TrafficServerRule.waitFor(() -> stops.getAdapter() != null && stops.getAdapter().getCount() > 0);
        assertEquals("新街口", ((Busstop) stops.getAdapter().getItem(0)).getSitename());
        // a stop search that finds nothing ends its progress bar
        AppDriver.type(n, R.id.tv_search_stop, "无此站");
        AppDriver.tap(n, R.id.btn_search);
        // A stop search with no hits must still hide the progress bar; waiting for that proves the
        // empty result ends the search.
        assertTrue(AppDriver.until(() -> !n.findViewById(R.id.pbar).isShown()));
        AppDriver.shot(n, "traffic_stop_search_none");
    }

    @Test
    public void nearbyStopsFromThePhoneStandingAtAStop() throws Exception {
        // The static position is saved so the finally block can restore it for other tests.
        com.baidu.mapapi.model.LatLng before = com.norvitia.ejt.app.MainApplication.mLatLng;
        // The location stub reads latitude, longitude and city from this property; here the
        // position is placed at the first stop.
        System.setProperty("baidu.location", "32.0415,118.7844,南京市"); // at 新街口: no walk to plan
        try {
            com.norvitia.ejt.nearby.activity.NearbyBusSiteActivity n =
                    Robolectric.setupActivity(com.norvitia.ejt.nearby.activity.NearbyBusSiteActivity.class);
            ListView stops = (ListView) n.findViewById(R.id.lv_nbybusStops);
            TrafficServerRule.waitFor(() -> stops.getAdapter() != null && stops.getAdapter().getCount() > 0);
            Busstop first = (Busstop) stops.getAdapter().getItem(0);
            assertEquals("新街口", first.getSitename());
            // Standing at the stop, the first stop's distance is under 10, so no walking route is
            // needed.
            assertTrue(String.valueOf(first.getDistance()), first.getDistance() < 10);
        } finally {
            // Resets the property and the saved position even if an assertion fails, so later
            // tests see the usual location.
            System.setProperty("baidu.location", "32.0416,118.7845,南京市");
            com.norvitia.ejt.app.MainApplication.mLatLng = before;
        }
    }
}

/*
 * Loads the public bike map from the PortalServer and waits for three markers. It then taps the
 * second marker and checks that the info window shows the station's name, free bikes and free
 * places.
 */
package com.ixlavik.intelligenceportal_extends.modules.citychannel.publicbike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapView;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal_extends.modules.Portal;
import com.ixlavik.stub.portal.PortalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PublicBikeJobTest {

    /**
     * Started and stopped around each test; it serves the station data that becomes the markers.
     */
    private PortalServer server;

    @Before
    public void start() throws Exception {
        server = PortalServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The stations on the map; a tapped station shows its free bikes and places. */
    @Test
    public void stationsAndFreeBikes() throws Exception {
        CityPublicBikeActivity bike = Robolectric.buildActivity(CityPublicBikeActivity.class).setup().get();
        final BaiduMap map = ((MapView) bike.findViewById(R.id.myHoseBusBaiduMapView)).getMap();
        // The overlay count is the only sign that the stations reply was handled; waiting on it
        // avoids reading an empty map.
        Portal.await(() -> map.getOverlays().size() == 3);
        // The overlay at index 1 is cast to Marker, so that position must hold a marker. Tapping
        // it stands in for a user's touch.
        map.tapMarker((Marker) map.getOverlays().get(1));
        // The info window is expected straight after the tap, with no further looper idle.
        assertNotNull(map.getInfoWindow());
        View pop = map.getInfoWindow().getView();
        assertEquals("玄武门站", ((TextView) pop.findViewById(R.id.station_name)).getText().toString());
        // This station shows 0 free bikes and 20 free places, each followed by the unit "辆".
        assertEquals("0辆", ((TextView) pop.findViewById(R.id.useable_num)).getText().toString());
        assertEquals("20辆", ((TextView) pop.findViewById(R.id.kongwei_num)).getText().toString());
    }
}

package com.ixlavik.intelligenceportal_extends.modules.citychannel.subway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import com.ixlavik.intelligenceportal.AppDriver;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.city.subway.SubwaySite;
import com.ixlavik.intelligenceportal_extends.modules.Portal;
import com.ixlavik.stub.portal.PortalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SubwayJobTest {

    /**
     * A new server per test; its records tell when the lines request has been made.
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

    /** Lines from the server, a line's stations, and a station found by name. */
    @Test
    public void linesStationsAndSearch() throws Exception {
        final SubwayActivity subway = Robolectric.buildActivity(SubwayActivity.class).setup().get();
        // The lines request must be recorded before the line buttons are tried.
        Portal.await(() -> server.last("subway/queryAllSubwayLine") != null);
        // The click sits inside the wait, so it repeats on every poll. A tap before the lines
        // reply is handled may start nothing, and the loop stops once a start is recorded.
        Portal.await(() -> {
            subway.findViewById(R.id.line_two).performClick();
            return shadowOf(subway).peekNextStartedActivity() != null;
        });
        // get removes the queued intent that peek only looked at.
        Intent lineIntent = shadowOf(subway).getNextStartedActivity();
        final SubwayLineActivity line = Robolectric.buildActivity(SubwayLineActivity.class, lineIntent).setup().get();
        assertEquals("2号线", ((TextView) line.findViewById(R.id.title_name)).getText().toString());
        Portal.await(() -> ((ListView) line.findViewById(R.id.point_list)).getAdapter().getCount() == 3);
        AppDriver.shot(subway, "extends_subway");
        AppDriver.shot(line, "extends_subway_line");
        AppDriver.tap(subway, R.id.line_south);   // 南延线 lists the stations its line counts
        final Activity south = AppDriver.follow(subway);
        // The south extension screen must show its name and both station names.
        assertTrue(AppDriver.until(() -> AppDriver.texts(south).containsAll(Arrays.asList("南延线", "安德门", "中国药科大学"))));

        // a name no station has: nothing opens and the screen says so
        ((EditText) subway.findViewById(R.id.edit_search)).setText("火星");
        // A name that no station has should only raise a toast.
        subway.findViewById(R.id.btn_search).performClick();
        Portal.await(() -> "没有搜索到相关站点".equals(ShadowToast.getTextOfLatestToast()));
        // Null here requires that no earlier intent was left queued before this search.
        assertNull(shadowOf(subway).getNextStartedActivity());

        // one match opens the station
        ((EditText) subway.findViewById(R.id.edit_search)).setText("迈皋");
        subway.findViewById(R.id.btn_search).performClick();
        // A single match starts the station screen instead of showing a list.
        Portal.await(() -> shadowOf(subway).peekNextStartedActivity() != null);
        Intent point = shadowOf(subway).getNextStartedActivity();
        assertEquals(SubwayPointActivity.class.getName(), point.getComponent().getClassName());
        // The matched station is passed as a serializable SubwaySite extra with id S11.
        assertEquals("S11", ((SubwaySite) point.getSerializableExtra("subwaysite")).getId());
        Activity station = AppDriver.launch(point);
        // The station screen must show its six tab and action labels.
        assertTrue(AppDriver.texts(station).containsAll(Arrays.asList("转发", "图例", "线路", "出口", "地图", "换乘")));
        AppDriver.shot(station, "extends_subway_point");
    }
}

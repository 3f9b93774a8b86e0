package com.ixlavik.intelligenceportal_extends.modules.citychannel.nongjiale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal_extends.modules.Portal;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NongjialeJobTest {

    private PortalServer server;

    @Before
    public void start() throws Exception {
        server = PortalServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The farm stays, one found by name, its detail, then an assessment of it. */
    @Test
    public void listSearchDetailAndAssess() throws Exception {
        final CityNongjialeMapdetail list = Robolectric.buildActivity(CityNongjialeMapdetail.class).setup().get();
        Portal.await(() -> list.mapList.size() == 3);
        ((EditText) list.findViewById(R.id.edit_sousuo)).setText("汤山");
        list.findViewById(R.id.btn_search).performClick();
        Portal.await(() -> list.mapList.size() == 1);
        ListView rows = (ListView) list.findViewById(R.id.search_list);
        rows.performItemClick(null, 0, 0);
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals("N2", detailIntent.getStringExtra("value"));

        final CityNongjialeDetailIndex detail = Robolectric.buildActivity(CityNongjialeDetailIndex.class, detailIntent).setup().get();
        Portal.await(() -> "汤山温泉山庄".equals(((TextView) detail.findViewById(R.id.place_name_id)).getText().toString()));

        Intent assessIntent = new Intent().setClassName("x", CityNongjialeAddAssess.class.getName())
                .putExtra("agriid", "N2");
        final CityNongjialeAddAssess assess = Robolectric.buildActivity(CityNongjialeAddAssess.class, assessIntent).setup().get();
        Thread.sleep(600); // the screen ignores a tap within half a second of the search's
        assess.findViewById(R.id.img_favourite).performClick();
        assertEquals("请评分", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("city/agritainment/addGoodlv"));

        assess.findViewById(R.id.rbar_one).findViewById(R.id.excellent_rating_level).performClick();
        assess.findViewById(R.id.rbar_two).findViewById(R.id.good_rating_level).performClick();
        ((EditText) assess.findViewById(R.id.edit_add_address)).setText("菜很好吃");
        Thread.sleep(600); // the screen ignores a second tap within half a second
        assess.findViewById(R.id.img_favourite).performClick();
        Portal.await(() -> assess.isFinishing());
        JSONObject review = server.records("city/agritainment/addGoodlv").get(0);
        assertEquals("N2", review.getString("agriid"));
        assertEquals("5.3", review.getString("goodlv"));
        assertEquals("菜很好吃", review.getString("content"));
    }
}

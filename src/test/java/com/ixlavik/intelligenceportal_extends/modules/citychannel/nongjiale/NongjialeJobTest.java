/*
 * Follows a farm stay from the list through the map, a search, the detail page, the route page and
 * a new assessment, all served by the PortalServer. The map switch must show three overlays, and
 * back must return to the list. A search narrows the list, and its first row opens the detail for
 * N2. The assessment is refused without a rating, then posted with a score and content that are
 * checked on the server. The resumed detail and its reviews page show the new mean and count.
 */
package com.ixlavik.intelligenceportal_extends.modules.citychannel.nongjiale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.ixlavik.intelligenceportal.AppDriver;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.stub.portal.PortalServer;

import java.util.List;

import org.json.JSONObject;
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
public class NongjialeJobTest {

    /**
     * A fresh server for each test; the addGoodlv records checked below come from it.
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

    /** The farm stays, one found by name, its detail, then an assessment of it. */
    @Test
    public void listSearchDetailAndAssess() throws Exception {
        final CityNongjialeMapdetail list = Robolectric.buildActivity(CityNongjialeMapdetail.class).setup().get();
        // The first name waited on marks the arrival of the list reply; the second is then
        // asserted with no wait.
        assertTrue(AppDriver.until(() -> AppDriver.texts(list).contains("高淳慢城农庄")));
        assertTrue(AppDriver.texts(list).contains("江心洲农家院"));
        AppDriver.shot(list, "extends_nongjiale_list");
        // the switch shows the farm stays on the map, and back returns to the list
        list.findViewById(R.id.btnChange).performClick();
        final MapView map = (MapView) list.findViewById(R.id.bmapView);
        // isShown tells the map from the list; three overlays are expected, one for each farm
        // stay.
        assertTrue(AppDriver.until(() -> map.isShown() && map.getMap().getOverlays().size() == 3));
        // In map mode, back restores the list instead of closing the activity, which the next
        // check depends on.
        list.onBackPressed();
        assertTrue(AppDriver.until(() -> !map.isShown() && list.findViewById(R.id.search_list).isShown()));
        ((EditText) list.findViewById(R.id.edit_sousuo)).setText("汤山");
        AppDriver.tap(list, R.id.btn_search);
        // Waiting for an unmatched name to disappear shows that the search reply has replaced the
        // full list.
        assertTrue(AppDriver.until(() -> !AppDriver.texts(list).contains("江心洲农家院")));
        assertTrue(AppDriver.texts(list).contains("汤山温泉山庄"));
        ListView rows = (ListView) list.findViewById(R.id.search_list);
        // Row 0 of the search results must start the detail, with id N2 in its "value" extra.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals("N2", detailIntent.getStringExtra("value"));

        // The controller is kept so the detail can be paused and resumed after the review is
        // posted, when it must show the new score.
        org.robolectric.android.controller.ActivityController<CityNongjialeDetailIndex> shownDetail =
                Robolectric.buildActivity(CityNongjialeDetailIndex.class, detailIntent).setup();
        final CityNongjialeDetailIndex detail = shownDetail.get();
        assertTrue(AppDriver.until(() -> AppDriver.texts(detail).contains("汤山温泉山庄")));
        List<String> shown = AppDriver.texts(detail);
        // The shown list is the failure message. The check covers score, review count, phone,
        // address, description and both title buttons.
        assertTrue(shown.toString(), shown.contains("6.5分") && shown.contains("(2人评价)") && shown.contains("025-86000003")
                && shown.contains("江宁区汤山镇 2 号") && shown.contains("温泉与采摘") && shown.contains("返回") && shown.contains("分享"));
        AppDriver.shot(detail, "extends_nongjiale_detail");
        // A height above 1 shows that the map section is laid out, so the tap below lands on a
        // real view.
        assertTrue(detail.findViewById(R.id.map_layout_id).getHeight() > 1);
        AppDriver.tap(detail, R.id.map_layout_id);
        assertEquals(CityNongjialeAddressMap.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        AppDriver.tap(detail, R.id.line_layout_id);   // 交通路线: the farm stay's route page from the portal server
        // AppDriver.launch builds the started route activity, so its WebView content can be read.
        android.app.Activity route = AppDriver.launch(shadowOf(detail).getNextStartedActivity());
        assertTrue(AppDriver.page((android.webkit.WebView) route.findViewById(R.id.njl_view)).contains("<h3>汤山温泉山庄交通路线</h3>"));

        // The user id is set before the assessment screen is built; the review later shows under
        // this user's name.
        com.ixlavik.intelligenceportal.IpApplication.getInstance().setUserId("13800000001");   // logged in as 张明
        Intent assessIntent = new Intent().setClassName("x", CityNongjialeAddAssess.class.getName())
                .putExtra("agriid", "N2");
        final CityNongjialeAddAssess assess = Robolectric.buildActivity(CityNongjialeAddAssess.class, assessIntent).setup().get();
        Thread.sleep(600); // the screen ignores a tap within half a second of the search's
        assess.findViewById(R.id.img_favourite).performClick();
        // With no rating the tap is refused with the "请评分" toast, and nothing reaches addGoodlv.
        assertEquals("请评分", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("city/agritainment/addGoodlv"));

        // Each rating is chosen by clicking a level view inside its bar: excellent in the first
        // bar, good in the second.
        assess.findViewById(R.id.rbar_one).findViewById(R.id.excellent_rating_level).performClick();
        assess.findViewById(R.id.rbar_two).findViewById(R.id.good_rating_level).performClick();
        ((EditText) assess.findViewById(R.id.edit_add_address)).setText("菜很好吃");
        // Category labels and the levels just chosen appear on screen before posting.
        assertTrue(AppDriver.texts(assess).containsAll(java.util.Arrays.asList("景点服务", "非常好", "特色菜肴", "好", "特色项目")));
        AppDriver.run(100);
        AppDriver.shot(assess, "extends_nongjiale_assess");
        // getGlobalVisibleRect returns true only if the add-photo button is at least partly on
        // screen, not merely in the layout.
        assertTrue(AppDriver.texts(assess).contains("添加照片") && assess.findViewById(R.id.btn_add_photo).getGlobalVisibleRect(new android.graphics.Rect()));
        Thread.sleep(600); // the screen ignores a second tap within half a second
        assess.findViewById(R.id.img_favourite).performClick();
        // The screen finishes after a successful post, so isFinishing is the signal that the
        // upload completed.
        assertTrue(AppDriver.until(() -> assess.isFinishing()));
        // The new review is expected at index 3 of the server's addGoodlv records.
        JSONObject review = server.records("city/agritainment/addGoodlv").get(3);
        assertEquals("N2", review.getString("agriid"));
        assertEquals("5.3", review.getString("goodlv"));
        assertEquals("菜很好吃", review.getString("content"));
        shownDetail.pause().resume();   // back on the detail: the reviews' new mean, (6.0 + 7.0 + 5.3) / 3
        // Worked mean: 6.0 + 7.0 + 5.3 = 18.3, and 18.3 / 3 = 6.1. The review count rises from 2
        // to 3.
        assertTrue(AppDriver.until(() -> AppDriver.texts(detail).containsAll(java.util.Arrays.asList("6.1分", "(3人评价)"))));
        AppDriver.tap(detail, R.id.grade_layout_id);   // 查看评价: the new review, under the user's name, with the earlier ones
        // AppDriver.follow opens the reviews activity that the detail started.
        final android.app.Activity reviews = AppDriver.follow(detail);
        assertTrue(AppDriver.until(() -> AppDriver.texts(reviews).containsAll(java.util.Arrays.asList("菜很好吃", "采摘很开心。"))));
        // The new review must carry the user's name and the updated mean.
        assertTrue(AppDriver.texts(reviews).toString(), AppDriver.texts(reviews).containsAll(java.util.Arrays.asList("张明", "6.1分")));
        AppDriver.shot(reviews, "extends_nongjiale_reviews");
    }
}

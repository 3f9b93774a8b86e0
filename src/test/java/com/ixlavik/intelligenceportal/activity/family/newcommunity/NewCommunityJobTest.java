package com.ixlavik.intelligenceportal.activity.family.newcommunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.stub.portal.PortalServer;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** New community: a neighbourhood committee's notices, one notice in full, and a shop's details. */
@RunWith(RobolectricTestRunner.class)
public class NewCommunityJobTest {

    private PortalServer server;

    @Before
    public void start() throws Exception {
        server = PortalServer.start();
        IpApplication.getInstance().setRealNameState("1");
    }

    @After
    public void stop() {
        server.stop();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.call());
    }

    @Test
    public void noticesListAndDetail() throws Exception {
        Intent open = new Intent().putExtra("GLGuid", "J100").putExtra("block", "01");
        final NewCommunityInfoListActivity list = Robolectric.buildActivity(NewCommunityInfoListActivity.class, open).setup().get();
        final ListView notices = (ListView) list.findViewById(R.id.info_listview);
        waitFor(() -> notices.getAdapter() != null && notices.getAdapter().getCount() == 2);
        assertEquals("40", server.last("home/community/sendReqToEpoint").body.getJSONObject("paras").getString("MessageType"));

        shadowOf(notices).populateItems();
        shadowOf(notices).performItemClick(0);
        Intent toDetail = shadowOf(list).getNextStartedActivity();
        assertEquals("N1", toDetail.getStringExtra("RowGuid"));
        final NewCommunityInfoDetailActivity detail = Robolectric.buildActivity(NewCommunityInfoDetailActivity.class, toDetail).setup().get();
        final TextView content = (TextView) detail.findViewById(R.id.info_detail_content);
        waitFor(() -> content.getText().toString().startsWith("12 月 10 日"));
        assertEquals("停水通知", ((TextView) detail.findViewById(R.id.info_detail_title)).getText().toString());
    }

    @Test
    public void noticeBlockWithoutNoticesShowsNoData() throws Exception {
        Intent open = new Intent().putExtra("GLGuid", "J200").putExtra("block", "02");
        final NewCommunityInfoListActivity list = Robolectric.buildActivity(NewCommunityInfoListActivity.class, open).setup().get();
        final View noData = list.findViewById(R.id.no_data);
        waitFor(() -> server.requests().size() == 1 && noData.getVisibility() == View.VISIBLE);
    }

    @Test
    public void shopDetailShowsTheShop() throws Exception {
        Intent open = new Intent().putExtra("id", "SHOP1").putExtra("picid", "");
        final NewCommunityShopDetailActivity shop = Robolectric.buildActivity(NewCommunityShopDetailActivity.class, open).setup().get();
        final TextView name = (TextView) shop.findViewById(R.id.shop_name);
        waitFor(() -> "社区便民超市".contentEquals(name.getText()));
        assertEquals("025-86001234", ((TextView) shop.findViewById(R.id.shop_num)).getText().toString());
    }
}

/*
 * Exercises the new-community screens under Robolectric against the PortalServer stub. Most
 * screens talk to one endpoint, home/community/sendReqToEpoint, whose request carries a "method"
 * name and a "paras" object; lastMethod and lastParas read these from the most recent such
 * request, so a test can check what a screen sent. The tests cover a notice list and detail, an
 * empty notice block, a shop page, a rating form, the service people list, a poster's page, the
 * private inbox and a thread, and publishing a post. Each test gets a fresh server and real-name
 * state "1", and waitFor pumps the main looper until async loads show up.
 */
package com.ixlavik.intelligenceportal.activity.family.newcommunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.AppDriver;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.stub.portal.PortalServer;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * New community: a neighbourhood committee's notices, one notice in full, a shop's details, the
 * committee's score, its service people, a poster's page, private messages and a new post.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewCommunityJobTest {

    /**
     * Fresh for each test; its recorded requests are what lastMethod and lastParas read.
     */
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

    /**
     * Same polling as in the other screen tests: up to 400 rounds of idling the main looper and
     * sleeping 20 ms, then the condition is asserted once more so a timeout fails the test.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.call());
    }

    @Test
    public void noticesListAndDetail() throws Exception {
        // Committee J100, block 01, for which the stub holds two notices.
        Intent open = new Intent().putExtra("GLGuid", "J100").putExtra("block", "01");
        final NewCommunityInfoListActivity list = Robolectric.buildActivity(NewCommunityInfoListActivity.class, open).setup().get();
        final ListView notices = (ListView) list.findViewById(R.id.info_listview);
        // The adapter is null until the load returns, so it is tested for null before getCount.
        waitFor(() -> notices.getAdapter() != null && notices.getAdapter().getCount() == 2);
        // The list request asks for message type "40" in its paras.
        assertEquals("40", server.last("home/community/sendReqToEpoint").body.getJSONObject("paras").getString("MessageType"));

        AppDriver.shot(list, "family_newcommunity_notices");
        // populateItems lays out the rows, so the shadow's item click has a child view to hit.
        shadowOf(notices).populateItems();
        shadowOf(notices).performItemClick(0);
        Intent toDetail = shadowOf(list).getNextStartedActivity();
        // The notice's RowGuid travels in the intent, and the detail screen loads the notice by
        // it.
        assertEquals("N1", toDetail.getStringExtra("RowGuid"));
        final NewCommunityInfoDetailActivity detail = Robolectric.buildActivity(NewCommunityInfoDetailActivity.class, toDetail).setup().get();
        final TextView content = (TextView) detail.findViewById(R.id.info_detail_content);
        // The body arrives asynchronously and is awaited by its opening text rather than compared
        // whole.
        waitFor(() -> content.getText().toString().startsWith("12 月 10 日"));
        assertEquals("停水通知", ((TextView) detail.findViewById(R.id.info_detail_title)).getText().toString());
        AppDriver.shot(detail, "family_newcommunity_notice");
    }

    @Test
    public void noticeBlockWithoutNoticesShowsNoData() throws Exception {
        Intent open = new Intent().putExtra("GLGuid", "J200").putExtra("block", "02");
        final NewCommunityInfoListActivity list = Robolectric.buildActivity(NewCommunityInfoListActivity.class, open).setup().get();
        final View noData = list.findViewById(R.id.no_data);
        // Committee J200, block 02 has no notices: exactly one request goes out and the no-data
        // view shows instead of rows.
        waitFor(() -> server.requests().size() == 1 && noData.getVisibility() == View.VISIBLE);
    }

    @Test
    public void shopDetailShowsTheShop() throws Exception {
        Intent open = new Intent().putExtra("id", "SHOP1").putExtra("picid", "");
        final NewCommunityShopDetailActivity shop = Robolectric.buildActivity(NewCommunityShopDetailActivity.class, open).setup().get();
        final TextView name = (TextView) shop.findViewById(R.id.shop_name);
        waitFor(() -> "社区便民超市".contentEquals(name.getText()));
        assertEquals("025-86001234", ((TextView) shop.findViewById(R.id.shop_num)).getText().toString());
        AppDriver.shot(shop, "family_newcommunity_shop");
    }

    /**
     * Reads the "paras" object from the body of the most recent sendReqToEpoint request.
     */
    private JSONObject lastParas() throws Exception {
        return server.last("home/community/sendReqToEpoint").body.getJSONObject("paras");
    }

    /**
     * Reads the "method" field of the most recent sendReqToEpoint request, which tells which
     * action a screen asked for.
     */
    private String lastMethod() {
        return server.last("home/community/sendReqToEpoint").field("method");
    }

    @Test
    public void scoreAveragesTheBarsAndSubmitsThem() throws Exception {
        // Score form for committee J100; all three bars start unmoved.
        NewCommunityScoreActivity score = Robolectric.buildActivity(NewCommunityScoreActivity.class,
                new Intent().putExtra("rowguid", "J100")).setup().get();
        AppDriver.shot(score, "family_newcommunity_score");
        TextView total = (TextView) score.findViewById(R.id.new_community_score_title_textview);
        ((RatingBar) score.findViewById(R.id.new_community_score_attitude_ratingBar)).setRating(4f);
        ((RatingBar) score.findViewById(R.id.new_community_score_speed_ratingBar)).setRating(5f);
        // The total is the mean of the three bars: (4 + 5 + 0) / 3 = 3, shown without a decimal.
        assertEquals("3", total.getText().toString()); // a bar not moved counts as 0
        ((RatingBar) score.findViewById(R.id.new_community_score_quantity_ratingBar)).setRating(3.5f);
        // (4 + 5 + 3.5) / 3 = 4.1666…, shown rounded to one decimal as 4.2.
        assertEquals("4.2", total.getText().toString());

        score.findViewById(R.id.new_community_score_btn).performClick();
        // Submitting is asynchronous; the success toast marks that the request has returned before
        // it is checked.
        waitFor(() -> "评分成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("insertAppraise", lastMethod());
        JSONObject paras = lastParas();
        assertEquals("J100", paras.getString("RowGuid"));
        // Each bar's rating is sent as float text, attitude, speed and quantity under FWTD, FWSD
        // and FWZL, so 4f goes out as "4.0".
        assertEquals("4.0 5.0 3.5", paras.getString("FWTD") + " " + paras.getString("FWSD") + " " + paras.getString("FWZL"));
    }

    @Test
    public void serviceListShowsSocialWorkersAndNoVolunteers() throws Exception {
        final NewCommunityServerlistActivity a = Robolectric.buildActivity(NewCommunityServerlistActivity.class,
                new Intent().putExtra("GLGuid", "J100")).setup().get();
        final ListView people = (ListView) a.findViewById(R.id.server_list);
        // Opening the screen loads the social workers first, two rows, with method getSheGongInfo.
        waitFor(() -> people.getAdapter() != null && people.getAdapter().getCount() == 2);
        assertEquals("getSheGongInfo", lastMethod());
        AppDriver.shot(a, "family_newcommunity_servers");

        // the volunteers' only row has no publish time: it counts as no data
        a.findViewById(R.id.community_zhiyuanzhe_layout).performClick();
        // Switching to volunteers sends getZhiYuanZheInfo; its reply hides the list and shows the
        // no-data view.
        final View noData = a.findViewById(R.id.servicelist_no_data);
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals("getZhiYuanZheInfo", lastMethod());
        assertEquals(View.GONE, people.getVisibility());
    }

    @Test
    public void personalPageShowsProfileAndPostsAndFollows() throws Exception {
        Intent open = new Intent().putExtra("comm_name", "玄武门居委会").putExtra("UserGuid", "G100")
                .putExtra("UserType", "04").putExtra("userImg", "");
        // Poster G100 has user type "04"; the page loads an intro that opens with the committee
        // name passed in, and the poster's two posts.
        final PersonalPageActivity page = Robolectric.buildActivity(PersonalPageActivity.class, open).setup().get();
        final TextView intro = (TextView) page.findViewById(R.id.simple_text);
        final ListView posts = (ListView) page.findViewById(R.id.new_thing_list);
        waitFor(() -> intro.getText().toString().startsWith("玄武门居委会，") && posts.getAdapter().getCount() == 2);
        // This poster's phone entry is shown.
        assertEquals(View.VISIBLE, page.findViewById(R.id.comm_phone).getVisibility());
        AppDriver.shot(page, "family_newcommunity_page");

        // Following sends insertGuanzhu with the poster's guid as GLGuid and confirms with a
        // toast.
        page.findViewById(R.id.comm_plus).performClick();
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("insertGuanzhu", lastMethod());
        assertEquals("G100", lastParas().getString("GLGuid"));

        // The message button opens the thread screen and passes the poster's user type on.
        page.findViewById(R.id.personal_mes).performClick();
        Intent toMessage = shadowOf(page).getNextStartedActivity();
        assertEquals(SendMessageActivity.class.getName(), toMessage.getComponent().getClassName());
        assertEquals("04", toMessage.getStringExtra("UserType"));
    }

    @Test
    public void privateMessagesOpenAThreadAndSendInIt() throws Exception {
        // With a message count of "0" the list shows its empty tip and sends no request at all.
        PersonalMessageListActivity none = Robolectric.buildActivity(PersonalMessageListActivity.class,
                new Intent().putExtra("personalMessNum", "0")).setup().get();
        assertEquals(View.VISIBLE, none.findViewById(R.id.no_tip).getVisibility());
        assertTrue(server.requests().isEmpty());

        // With a count of "3" the inbox loads its three senders from the server.
        final PersonalMessageListActivity inbox = Robolectric.buildActivity(PersonalMessageListActivity.class,
                new Intent().putExtra("personalMessNum", "3")).setup().get();
        final ListView senders = (ListView) inbox.findViewById(R.id.personal_mess_list);
        waitFor(() -> senders.getAdapter().getCount() == 3);
        AppDriver.shot(inbox, "family_newcommunity_inbox");
        // Rows are laid out first, so their texts can be read and the first one clicked.
        shadowOf(senders).populateItems();
        assertTrue(AppDriver.texts(inbox).containsAll(java.util.Arrays.asList("玄武门居委会", "社区便民超市", "金陵物业")));
        shadowOf(senders).performItemClick(0);
        Intent toThread = shadowOf(inbox).getNextStartedActivity();
        assertEquals("G100", toThread.getStringExtra("UserGuid"));

        final SendMessageActivity thread = Robolectric.buildActivity(SendMessageActivity.class, toThread).setup().get();
        final ViewGroup lines = (ViewGroup) thread.findViewById(R.id.scroll_linear);
        waitFor(() -> lines.getChildCount() == 2); // the question and its answer
        AppDriver.shot(thread, "family_newcommunity_thread");
        // An empty input is refused with a toast before any request.
        thread.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());

        final EditText ask = (EditText) thread.findViewById(R.id.ask_edit);
        ask.setText("谢谢通知");
        thread.findViewById(R.id.btn_send).performClick();
        // A successful send appends the new line and clears the input; both are awaited together.
        waitFor(() -> lines.getChildCount() == 3 && ask.getText().length() == 0);
        assertEquals("insertSiXin_Three", lastMethod());
        JSONObject paras = lastParas();
        // The message goes to G100 as type "04", the values the thread was opened with.
        assertEquals("谢谢通知 G100 04", paras.getString("SubContent") + " " + paras.getString("ReceiverGuid") + " "
                + paras.getString("ReceiverType"));
    }

    @Test
    public void writeMessagePublishesWithShortTitle() throws Exception {
        // Built without an intent; publishing needs only the text typed in.
        final WriteMessageActivity w = Robolectric.buildActivity(WriteMessageActivity.class).setup().get();
        AppDriver.shot(w, "family_newcommunity_write");
        // The title bar's right button publishes; empty text only yields a toast, and the server
        // gets no request.
        w.findViewById(R.id.right_btn).performClick();
        assertEquals("请输入您要发布的信息", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().isEmpty());

        ((EditText) w.findViewById(R.id.message_edit)).setText("周六上午十点在广场开展义诊");
        w.findViewById(R.id.right_btn).performClick();
        // The screen finishes once the server has answered the publish request.
        waitFor(w::isFinishing);
        assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("insertDis", lastMethod());
        // Title is cut from the message: the 13-character text is sent with its first nine
        // characters as the title.
        assertEquals("周六上午十点在广场", lastParas().getString("Title"));
    }
}

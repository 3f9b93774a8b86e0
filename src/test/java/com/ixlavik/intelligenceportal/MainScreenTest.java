/*
 * Drives the logged-in main screen under Robolectric against a local portal server that each test
 * starts and stops. loggedIn fills and submits the login form and follows it to the main activity.
 * position maps a module name to a grid index through the city entry list the grid is built from,
 * and open clicks that index. The first test checks that every module label is on screen and that
 * three grid entries start their activities or send their requests. The second switches to the my
 * tab, checks the user's figures, the fund page's request and the offer to install the video
 * monitor plugin.
 */
package com.ixlavik.intelligenceportal;

import static com.ixlavik.intelligenceportal.AppDriver.follow;
import static com.ixlavik.intelligenceportal.AppDriver.launch;
import static com.ixlavik.intelligenceportal.AppDriver.run;
import static com.ixlavik.intelligenceportal.AppDriver.texts;
import static com.ixlavik.intelligenceportal.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.activity.login.LoginActivity;
import com.ixlavik.intelligenceportal.activity.my.fund.NewFundMainActivity;
import com.ixlavik.intelligenceportal.model.city.CityMainName;
import com.ixlavik.intelligenceportal.utils.ClickGuard;
import com.ixlavik.intelligenceportal.utils.city.CityListProvider;
import com.ixlavik.intelligenceportal.utils.plug.PluginVersionRegistry;
import com.ixlavik.intelligenceportal_extends.modules.citychannel.publicbike.CityPublicBikeActivity;
import com.ixlavik.stub.portal.PortalServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The city tab's grid shows every module of the server and opens them; the my tab shows the user's data. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * A fresh server for each test, so server.last(...) only sees requests made during the current
     * test.
     */
    private PortalServer server;

    @Before
    public void startServer() throws Exception {
        // Started before each test so that requests made during launch and login have a server to
        // answer them.
        server = PortalServer.start();
    }

    @After
    public void stopServer() {
        // Stopped after every test, failed ones too, so the next test can start its own server.
        server.stop();
    }

    /** Position of the named entry in the grid (built from the same list as the fragment), or -1. */
    private static int position(GridView grid, String name) {
        // The grid has no adapter until the fragment fills it, and returning -1 then lets callers
        // poll with until until the data arrives.
        if (grid.getAdapter() == null) {
            return -1;
        }
        // The index is looked up in the provider's list rather than in the grid's views, relying
        // on the adapter holding the same entries in the same order.
        List<CityMainName> entries = CityListProvider.getCityEntries(grid.getContext());
        // Bounded by both sizes: an entry beyond the adapter's count is not on the grid yet, so it
        // counts as missing.
        for (int i = 0; i < entries.size() && i < grid.getAdapter().getCount(); i++) {
            if (name.equals(entries.get(i).getName())) {
                return i;
            }
        }
        return -1;
    }

    private static Activity loggedIn() throws Exception {
        // The login form is filled with the test account, and the same phone number is expected
        // later in the cloud cabinet request.
        Activity login = launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.login_name)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_psw)).setText("abc123");
        login.findViewById(R.id.btn_login).performClick();
        // follow returns the activity the login moved on to, which must be the main screen for the
        // grid lookups to work.
        return follow(login);
    }

    private static void open(Activity main, GridView grid, String name) {
        int at = position(grid, name);
        // The index is passed as both position and id. Callers rely on the grid already holding
        // the entry, which the first test ensures by waiting before its first open.
        grid.performItemClick(grid.getChildAt(at), at, at);
    }

    @Test
    public void cityGridShowsEveryModuleOfTheServerAndOpensThem() throws Exception {
        Activity main = loggedIn();
        GridView grid = (GridView) main.findViewById(R.id.grid_images);
        // Waits until the grid holds a module listed near the end, so every later lookup finds its
        // entry.
        assertTrue(until(() -> position(grid, "e交通") >= 0));
        // every module that the grid handles is listed, and each entry is laid out on the screen
        String[] modules = {"热点关注", "便民热线", "便民提示", "学区查询", "航班查询", "火车查询", "地铁", "公共自行车",
            "3D导航", "农家乐", "身份证查询", "同名查询", "献血", "医保药品", "实时路况", "医检报告", "预约挂号",
            "120急救", "云柜", "扫一扫", "刷一刷", "听一听", "沟通矩阵", "场馆监控", "畅游南京", "青奥志愿者",
            "3D奥体找座", "青奥在线", "竞赛日程", "奖牌榜", "保障信息", "e交通", "公交换乘", "收费站"};
        // Each module name is asserted on its own with the name as the message, so a failure says
        // which label is missing.
        List<String> shown = texts(main);
        for (String m : modules) {
            assertTrue(m, shown.contains(m));
        }
        // 奖牌榜 shows its page from the portal server, not the failure tip
        open(main, grid, "奖牌榜");
        // Clicking the grid only queues an intent, and launching it runs the page activity so its
        // web view can be read.
        Activity medals = launch(shadowOf(main).getNextStartedActivity());
        // The heading must come from the page the portal server serves, proving the page loaded
        // over the network.
        assertTrue(AppDriver.page((android.webkit.WebView) medals.findViewById(R.id.mywebview)).contains("<h3>南京青奥会奖牌榜</h3>"));
        // Both checks run on the launched activity's texts: the title must be present and the
        // load-failure tip absent.
        assertTrue(texts(medals).contains("奖牌榜") && !texts(medals).contains("页面加载失败，请点击右上角刷新"));

        open(main, grid, "公共自行车");
        // Only the target of the queued intent is checked; the bike activity itself is not
        // launched.
        assertEquals(CityPublicBikeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the cloud cabinet asks for the parcels of the phone that logged in
        open(main, grid, "云柜");
        // The cabinet activity sends its request only once it runs, so its intent is launched
        // here.
        launch(shadowOf(main).getNextStartedActivity());
        // The request reaches the server asynchronously, hence the wait before reading its fields.
        assertTrue(until(() -> server.last("me/yungui") != null));
        // The phone field must equal the login name, showing that the logged-in user carries into
        // module requests.
        assertEquals("13800000001", server.last("me/yungui").field("phone"));
    }

    @Test
    public void myTabShowsTheUsersDataAndItsEntriesSendTheIdNumber() throws Exception {
        Activity main = loggedIn();
        // Switches to the my tab. Its data arrives from the server after the switch, so the test
        // waits for two of the figures before reading the rest.
        main.findViewById(R.id.layoutMyFamily).performClick();
        assertTrue(until(() -> texts(main).contains("余额 35210.80元") && texts(main).contains("积分: 120")));
        List<String> shown = texts(main);
        for (String s : new String[] {"张明", "我的日程", "公积金", "社保", "最近缴汇月份 11月", "驾照", "剩余分值 12分",
                "车辆违章", "未处理违章 1次", "云箱", "12MB/1GB", "信用档案", "医检报告", "云相册", "通讯录", "水费",
                "燃气费", "健康", "视频监控"}) {
            assertTrue(s, shown.contains(s));
        }
        // The fund entry must start NewFundMainActivity; launching it then makes the fund list
        // request.
        main.findViewById(R.id.my_fund).performClick();
        Intent fund = shadowOf(main).getNextStartedActivity();
        assertEquals(NewFundMainActivity.class.getName(), fund.getComponent().getClassName());
        launch(fund);
        assertTrue(until(() -> server.last("fund/fundList") != null));
        // The fund request carries the user's id number rather than the phone used to log in.
        assertEquals("320102198001011234", server.last("fund/fundList").field("idNumber"));

        // the video monitor plugin is not on the phone: its package is offered from the server
        assertTrue(until(() -> PluginVersionRegistry.plugVersions.containsKey("vm")));
        // Clears ClickGuard's static lastEventTime before this click, so the time stored by
        // earlier clicks in the test does not carry into it.
        ReflectionHelpers.setStaticField(ClickGuard.class, "lastEventTime", 0L);
        main.findViewById(R.id.my_videomonitor_layout).performClick();
        // Gives the click time to show the dialog before it is looked up.
        run(200);
        // The offer dialog is found by the empty tag it is added with.
        DialogFragment offer = (DialogFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("");
        assertEquals("是否确认安装？", ((TextView) offer.getDialog().findViewById(R.id.confirmtipdialog_message)).getText().toString());
    }
}

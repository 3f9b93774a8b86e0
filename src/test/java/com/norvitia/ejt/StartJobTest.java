/*
 * Covers how the traffic app starts. LaunchActivity hands over to MainActivity, whose radio
 * buttons switch between the map, service and nearby fragments. The test also covers the entrance
 * screen's shortcuts, the refusal of an unauthorised app, and the intent actions the portal
 * resolves. One test goes through the portal's login and city grid against a PortalServer to reach
 * the launch screen from the portal. TrafficServerRule starts once for the class, and screens are
 * driven through Robolectric shadows or AppDriver.
 */
package com.norvitia.ejt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.RadioButton;

import com.ixlavik.intelligenceportal.AppDriver;
import com.ixlavik.intelligenceportal.activity.login.LoginActivity;
import com.ixlavik.intelligenceportal.model.city.CityMainName;
import com.ixlavik.intelligenceportal.utils.city.CityListProvider;
import com.ixlavik.stub.portal.PortalServer;
import com.norvitia.api.TrafficApi;
import com.norvitia.ejt.entrance.MEActivity;
import com.norvitia.ejt.hotline.activity.HotLineActivity;
import com.norvitia.ejt.main.activity.LaunchActivity;
import com.norvitia.ejt.main.activity.MainActivity;
import com.norvitia.ejt.main.activity.MapFragment;
import com.norvitia.ejt.service.ferry.FerryInfoActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

/** The traffic app's start into its main screen and tabs, its entrance screen, and the licence check of its services. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)

public class StartJobTest {
    @BeforeClass
    public static void start() throws Exception {
        TrafficServerRule.start();
    }

    @Test
    public void launchOpensMainScreenWhoseTabsSwitch() throws Exception {
        LaunchActivity launch = Robolectric.setupActivity(LaunchActivity.class);
        // idleFor moves the clock 1100 ms ahead and runs whatever falls due. That must include
        // starting MainActivity and finishing the launch screen; a shorter idle leaves no intent
        // to read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.isFinishing());

        // MainActivity is built from the intent just read. Idling lets its first fragment commit,
        // so the container holds MapFragment.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fgcontainer) instanceof MapFragment);
        assertTrue(AppDriver.texts(main).containsAll(Arrays.asList("地图", "服务", "周边", "更多", "[搜索地点、公交线路、站点]", "路线")));
        AppDriver.shot(main, "traffic_map_tab");
        ((RadioButton) main.findViewById(R.id.radio1)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> service = AppDriver.texts(main);
        assertTrue(service.toString(), service.containsAll(Arrays.asList("渡轮信息", "服务热线", "实时公交查询", "铁路查询",
                "航班查询", "地铁查询", "长途车查询", "交通办事", "路况信息", "监控视频")));
        AppDriver.shot(main, "traffic_service_tab");
        ((RadioButton) main.findViewById(R.id.radio2)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> nearby = AppDriver.texts(main);
        assertTrue(nearby.toString(), nearby.containsAll(Arrays.asList("周边公交站", "公共自行车", "高速互通", "汽车售票点",
                "火车售票点", "飞机售票点", "检测站", "收费站")));
        AppDriver.shot(main, "traffic_nearby_tab");
        ((RadioButton) main.findViewById(R.id.radio1)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View ferry = main.findViewById(R.id.search_ferry);
        assertTrue(ferry.isShown());
        ferry.performClick();
        assertEquals(FerryInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The portal's city grid opens e交通, the traffic app that the phone reports installed. */
    @Test
    public void cityGridOpensTheInstalledTrafficApp() throws Exception {
        // This portal server runs only for this test and is stopped in finally, even when an
        // assertion fails.
        PortalServer portal = PortalServer.start();
        try {
            // The app is marked installed before login, so the grid tile finds it when tapped.
            AppDriver.installTrafficApp();
            Activity login = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
            AppDriver.type(login, R.id.login_name, "13800000001");
            AppDriver.type(login, R.id.login_psw, "abc123");
            AppDriver.tap(login, R.id.btn_login);
            Activity portalMain = AppDriver.follow(login);
            GridView grid = (GridView) portalMain.findViewById(R.id.grid_images);
            // at is a one-element array so the lambda can write the found index. The loop keeps
            // the last match and is bounded by both the entries and the adapter count. until
            // retries while the adapter is null or the tile has not appeared.
            int[] at = {-1};
            assertTrue(AppDriver.until(() -> {
                List<CityMainName> entries = CityListProvider.getCityEntries(grid.getContext());
                for (int i = 0; grid.getAdapter() != null && i < entries.size() && i < grid.getAdapter().getCount(); i++) {
                    at[0] = "e交通".equals(entries.get(i).getName()) ? i : at[0];
                }
                return at[0] >= 0;
            }));
            // The index is used as a child index, which matches the grid position only while the
            // first visible item is item 0.
            grid.performItemClick(grid.getChildAt(at[0]), at[0], at[0]);
            Activity launch = AppDriver.follow(portalMain);
            // The last toast is the failure message, which shows why the launch screen did not
            // open.
            assertTrue(AppDriver.lastToast(), launch instanceof LaunchActivity);
            assertTrue(AppDriver.texts(launch).toString(), AppDriver.texts(launch).contains("e交通"));
            AppDriver.shot(launch, "traffic_launch");
            Activity main = AppDriver.follow(launch);
            assertTrue(AppDriver.texts(main).toString(), AppDriver.texts(main).containsAll(Arrays.asList("地图", "服务", "周边", "更多", "路线")));
            AppDriver.shot(main, "traffic_from_city_grid");
        } finally {
            portal.stop();
        }
    }

    @Test
    public void entranceOpensTheChosenService() throws Exception {
        MEActivity me = Robolectric.setupActivity(MEActivity.class);
        List<String> entries = AppDriver.texts(me);
        assertTrue(entries.toString(), entries.containsAll(Arrays.asList("线路规划", "周边公交站", "公共自行车", "高速互通", "汽车售票点",
                "火车售票点", "飞机售票点", "检测站", "收费站", "渡轮信息", "服务热线", "实时公交查询", "铁路查询", "航班查询",
                "地铁查询", "长途车查询", "交通办事", "路况信息", "监控视频")));
        AppDriver.shot(me, "traffic_entrance");
        // The hotline shortcut opens HotLineActivity directly. The metro shortcut is checked only
        // by the title extra of the screen it starts.
        me.findViewById(R.id.search_hotline).performClick();
        assertEquals(HotLineActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
        me.findViewById(R.id.search_metro).performClick();
        Intent web = shadowOf(me).getNextStartedActivity();
        assertEquals("地铁查询", web.getStringExtra("title"));
    }

    @Test
    public void servicesRefuseAnAppThatIsNotAuthorized() {
        // The API refuses the query with code -110, and the small MainActivity is finishing as
        // soon as it is set up.
        Map<String, Object> r = new TrafficApi().findTrafficByKey("中山路", RuntimeEnvironment.getApplication());
        assertEquals(-110, r.get("code"));
        com.norvitia.activity.MainActivity small = Robolectric.setupActivity(com.norvitia.activity.MainActivity.class);
        assertTrue(small.isFinishing());
    }

    @Test
    public void portalActionsOpenTheTrafficScreens() {
        // Each pair is an action and the activity class it must resolve to. An unknown action
        // makes resolveActivity return null, which fails at r.activityInfo; the action itself is
        // the assertion message.
        String[][] actions = {
                {"norvitia.ejt.launchinterface", LaunchActivity.class.getName()},
                {"norvitia.ejt.WebViewActivity", "com.norvitia.ejt.nearby.activity.WebViewActivity"},
                {"norvitia.ejt.NearbyPoiActivity", "com.norvitia.ejt.nearby.activity.NearbyPoiActivity"},
                {"norvitia.ejt.RouteSearch", "com.norvitia.ejt.search.activity.RouteSearchActivity"},
                {"norvitia.ejt.RealTimeBusActivity", "com.norvitia.ejt.service.realtimebus.activity.RealTimeBusActivity"},
                {"norvitia.ejt.TrafficvideoActivity", "com.norvitia.ejt.service.trafficvideo.activity.TrafficvideoActivity"}};
        for (String[] a : actions) {
            android.content.pm.ResolveInfo r = RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(new Intent(a[0]), 0);
            assertEquals(a[0], a[1], r.activityInfo.name);
        }
    }
}

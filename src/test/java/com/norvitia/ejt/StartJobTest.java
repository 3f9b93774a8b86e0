package com.norvitia.ejt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

import com.ixlavik.intelligenceportal.AppDriver;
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.isFinishing());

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

    @Test
    public void entranceOpensTheChosenService() throws Exception {
        MEActivity me = Robolectric.setupActivity(MEActivity.class);
        List<String> entries = AppDriver.texts(me);
        assertTrue(entries.toString(), entries.containsAll(Arrays.asList("线路规划", "周边公交站", "公共自行车", "高速互通", "汽车售票点",
                "火车售票点", "飞机售票点", "检测站", "收费站", "渡轮信息", "服务热线", "实时公交查询", "铁路查询", "航班查询",
                "地铁查询", "长途车查询", "交通办事", "路况信息", "监控视频")));
        AppDriver.shot(me, "traffic_entrance");
        me.findViewById(R.id.search_hotline).performClick();
        assertEquals(HotLineActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
        me.findViewById(R.id.search_metro).performClick();
        Intent web = shadowOf(me).getNextStartedActivity();
        assertEquals("地铁查询", web.getStringExtra("title"));
    }

    @Test
    public void servicesRefuseAnAppThatIsNotAuthorized() {
        Map<String, Object> r = new TrafficApi().findTrafficByKey("中山路", RuntimeEnvironment.getApplication());
        assertEquals(-110, r.get("code"));
        com.norvitia.activity.MainActivity small = Robolectric.setupActivity(com.norvitia.activity.MainActivity.class);
        assertTrue(small.isFinishing());
    }

    @Test
    public void portalActionsOpenTheTrafficScreens() {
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

/*
 * Shows the service screen as ten tappable LinearLayout entries and sends each tap to another
 * screen. onCreateView inflates the layout, then initView looks up every entry and registers this
 * fragment as the one click listener they all share. onClick branches on the clicked view's id.
 * Five entries start their own activities directly, and the other five reuse one WebViewActivity
 * intent whose bundle carries a url and a title string.
 */
package com.norvitia.ejt.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norvitia.ejt.R;
import com.norvitia.ejt.hotline.activity.HotLineActivity;
import com.norvitia.ejt.nearby.activity.WebViewActivity;
import com.norvitia.ejt.service.ferry.FerryInfoActivity;
import com.norvitia.ejt.service.realtimebus.activity.RealTimeBusActivity;
import com.norvitia.ejt.service.simpletraffic.SimpleMapActivity;
import com.norvitia.ejt.service.trafficvideo.activity.TrafficvideoActivity;

/**
 * 服务界面
 *
 */
public class ServiceFragment extends Fragment implements
        View.OnClickListener {
    /**
     * Root of the inflated layout; initView reads every entry from it, so it must be set before
     * initView runs.
     */
    private View view;
    private LayoutInflater inflater;
    /**
     * One field per entry; if an id below is missing from ejt_view_service, findViewById returns
     * null and the matching setOnClickListener call throws a NullPointerException.
     */
    private LinearLayout search_train, search_flight, search_metro, search_coach,
            search_guide, search_ferry, search_hotline, search_realTimeBus,
            trafficpic, trafficvideo;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Inflated with a null parent, so the container argument is not used and its layout params
        // are not applied to the root.
        view = this.inflater.inflate(R.layout.ejt_view_service, null);
        // Must follow the inflate call, because initView searches the tree held in view.
        initView();
        return view;
    }

    /**
     * 初始化View
     */
    private void initView() {
        search_ferry = (LinearLayout) view.findViewById(R.id.search_ferry);// 渡轮信息
        search_hotline = (LinearLayout) view.findViewById(R.id.search_hotline);// 服务热线
        search_realTimeBus = (LinearLayout) view.findViewById(R.id.search_realTimeBus);// 实时公交查询
        search_train = (LinearLayout) view.findViewById(R.id.search_train);// 铁路查询
        search_flight = (LinearLayout) view.findViewById(R.id.search_flight);// 航班查询
        search_metro = (LinearLayout) view.findViewById(R.id.search_metro);// 地铁查询
        search_coach = (LinearLayout) view.findViewById(R.id.search_coach);// 长途车查询
        search_guide = (LinearLayout) view.findViewById(R.id.search_guide);// 交通办事
        trafficpic = (LinearLayout) view.findViewById(R.id.trafficpic);// 路况信息
        trafficvideo = (LinearLayout) view.findViewById(R.id.trafficvideo);// 监控视频
        // Every entry points to this fragment, so adding an entry means registering it here and
        // also adding a branch for its id in onClick.
        search_ferry.setOnClickListener(this);
        search_hotline.setOnClickListener(this);
        search_realTimeBus.setOnClickListener(this);
        search_train.setOnClickListener(this);
        search_flight.setOnClickListener(this);
        search_metro.setOnClickListener(this);
        search_coach.setOnClickListener(this);
        search_guide.setOnClickListener(this);
        trafficpic.setOnClickListener(this);
        trafficvideo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The web intent and bundle are built on every tap, but only the five web-page branches
        // attach and start them; the other branches build their own intents.
        Intent i = new Intent(getActivity(),
                WebViewActivity.class);
        Bundle b = new Bundle();
        // One listener serves all entries by comparing ids, and an id with no matching branch is
        // ignored without any action.
        int id = v.getId();
        // 渡轮信息
        if (id == R.id.search_ferry) {
            startActivity(new Intent(getActivity(), FerryInfoActivity.class));
        }
        // 服务热线
        else if (id == R.id.search_hotline) {
            startActivity(new Intent(getActivity(), HotLineActivity.class));
        }
        // 实时公交信息
        else if (id == R.id.search_realTimeBus) {
            startActivity(new Intent(getActivity(), RealTimeBusActivity.class));
        }
        // 铁路查询
        else if (id == R.id.search_train) {
            // Each web branch differs only in these two strings, which are packed into the bundle
            // and attached to the shared intent before it is started.
            b.putString("url", "http://203.0.113.10/Home/M/tran.html");
            b.putString("title", "铁路查询");
            i.putExtras(b);
            startActivity(i);
        }
        // 航班查询
        else if (id == R.id.search_flight) {
            b.putString("url", "http://203.0.113.10/Home/M/plain.html");
            b.putString("title", "航班查询");
            i.putExtras(b);
            startActivity(i);
        }
        // 地铁查询
        else if (id == R.id.search_metro) {
            b.putString("url", "http://203.0.113.10/Home/M/subway.html");
            b.putString("title", "地铁查询");
            i.putExtras(b);
            startActivity(i);
        }
        // 长途查询
        else if (id == R.id.search_coach) {
            b.putString("url", "http://203.0.113.10/Home/M/coach.html");
            b.putString("title", "长途查询");
            i.putExtras(b);
            startActivity(i);
        }
        // 交通办事
        else if (id == R.id.search_guide) {
            b.putString("url", "http://203.0.113.10/Home/M/lawGuide.html");
            b.putString("title", "交通办事");
            i.putExtras(b);
            startActivity(i);
        }
        // 路况信息
        else if (id == R.id.trafficpic) {
            // The road-condition entry opens the map activity, not a web page.
            startActivity(new Intent(getActivity(), SimpleMapActivity.class));
        }
        // 监控视频
        else if (id == R.id.trafficvideo) {
            startActivity(new Intent(getActivity(), TrafficvideoActivity.class));
        }
    }
}

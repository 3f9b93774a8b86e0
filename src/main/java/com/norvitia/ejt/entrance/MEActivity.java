/*
 * Serves as an entry screen of feature tiles. onCreate inflates the entrance layout, initView
 * finds each tile by id, and setListeners then makes this activity the one click handler for all
 * of them. onClick branches on the tapped view's id and does one of four things: it closes the
 * screen, starts a dedicated activity, opens WebViewActivity with a url and a title, or opens
 * NearbyPoiActivity with an integer SearchType. The lookups must finish before the listeners are
 * set, which is why initView calls setListeners as its last step.
 */
package com.norvitia.ejt.entrance;

import com.norvitia.ejt.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvitia.ejt.hotline.activity.HotLineActivity;
import com.norvitia.ejt.nearby.activity.NearbyBusSiteActivity;
import com.norvitia.ejt.nearby.activity.NearbyPoiActivity;
import com.norvitia.ejt.nearby.activity.WebViewActivity;
import com.norvitia.ejt.search.activity.RouteSearchActivity;
import com.norvitia.ejt.service.ferry.FerryInfoActivity;
import com.norvitia.ejt.service.realtimebus.activity.RealTimeBusActivity;
import com.norvitia.ejt.service.simpletraffic.SimpleMapActivity;
import com.norvitia.ejt.service.trafficvideo.activity.TrafficvideoActivity;

public class MEActivity extends Activity implements View.OnClickListener {
    /**
     * Tiles for the search, traffic and nearby features. Each one is assigned in initView, so it
     * stays null until onCreate has run.
     */
    private LinearLayout search_ferry, search_hotline, search_realTimeBus, search_train, search_flight, search_metro, search_coach,search_guide, trafficvideo,trafficpic,custom_route,nearby_busstop,public_bicycle;
    private ImageView iv_back;
    /**
     * Tiles that all open NearbyPoiActivity. onClick tells them apart only by the SearchType value
     * it sends.
     */
    private LinearLayout hightway_hub,coach_ticket,train_ticket,flight_ticket,check_station,toll_station ;
    /**
     * Tile with the transit id. Tapping it opens RouteSearchActivity.
     */
    private LinearLayout searchtransit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById searches the content view.
        // Without it every lookup returns null and the later setOnClickListener calls would throw
        // a NullPointerException.
        setContentView(R.layout.ejt_activity_entrance);
        initView();
    }

    // 加载控件
    private void initView() {
        iv_back = (ImageView) findViewById(R.id.back);
        hightway_hub = (LinearLayout) findViewById(R.id.hightway_hub);
        coach_ticket = (LinearLayout) findViewById(R.id.coach_ticket);
        train_ticket = (LinearLayout) findViewById(R.id.train_ticket);
        flight_ticket = (LinearLayout) findViewById(R.id.flight_ticket);
        check_station = (LinearLayout) findViewById(R.id.check_station);
        toll_station = (LinearLayout) findViewById(R.id.toll_station);
		search_ferry = (LinearLayout) findViewById(R.id.search_ferry);
        search_hotline = (LinearLayout) findViewById(R.id.search_hotline);
        search_realTimeBus = (LinearLayout) findViewById(R.id.search_realTimeBus);
        search_train = (LinearLayout) findViewById(R.id.search_train);
        search_flight = (LinearLayout) findViewById(R.id.search_flight);
        search_metro = (LinearLayout) findViewById(R.id.search_metro);
        search_coach = (LinearLayout) findViewById(R.id.search_coach);
        search_guide = (LinearLayout) findViewById(R.id.search_guide);
        trafficpic = (LinearLayout) findViewById(R.id.trafficpic);
        trafficvideo = (LinearLayout) findViewById(R.id.trafficvideo);
        nearby_busstop = (LinearLayout) findViewById(R.id.nearby_busstop);
        public_bicycle = (LinearLayout) findViewById(R.id.public_bicycle);
        searchtransit = (LinearLayout) findViewById(R.id.transit);
        // Runs after every lookup above, so no listener is attached to a field that has not been
        // assigned yet.
        setListeners();
    }

    // 设置监听
    private void setListeners() {
        // Every tile shares this single listener and onClick separates them by view id. A new tile
        // therefore needs a lookup in initView, a registration here and its own branch in onClick.
        iv_back.setOnClickListener(this);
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
        // custom_route is never looked up, so it stays null
        if (custom_route != null) {
            custom_route.setOnClickListener(this);
        }
        nearby_busstop.setOnClickListener(this);
        public_bicycle.setOnClickListener(this);
        hightway_hub.setOnClickListener(this);
        coach_ticket.setOnClickListener(this);
        train_ticket.setOnClickListener(this);
        flight_ticket.setOnClickListener(this);
        check_station.setOnClickListener(this);
        toll_station.setOnClickListener(this);
        searchtransit.setOnClickListener(this);
    }

    // 实现点击事件

    @Override
    public void onClick(View v) {
        // This web-view intent and its bundle are created on every click, but only the five
        // web-page branches fill them and start them. Every other branch builds its own intent.
        Intent intent = new Intent(this, WebViewActivity.class);
        Bundle params = new Bundle();
        int id = v.getId();
        // An id that matches none of the branches falls through, and the click then does nothing.
        if (id == R.id.back) {
                this.finish();
        } else if (id == R.id.transit) {
                Intent RouteSearch = new Intent(MEActivity.this, RouteSearchActivity.class);
                startActivity(RouteSearch);
        } else if (id == R.id.search_ferry) {
                Intent ferry = new Intent(MEActivity.this, FerryInfoActivity.class);
                startActivity(ferry);
        } else if (id == R.id.search_hotline) {
                Intent hotline = new Intent(MEActivity.this, HotLineActivity.class);
                startActivity(hotline);
        } else if (id == R.id.search_realTimeBus) {
                Intent realTimeBus = new Intent(MEActivity.this, RealTimeBusActivity.class);
                startActivity(realTimeBus);
        } else if (id == R.id.search_train) {
                // The url and title keys are the only extras put on this intent. The five web
                // branches differ only in these two values, so the key spelling must stay the same
                // in all of them.
                params.putString("url", "http://203.0.113.10/Home/M/tran.html");
                params.putString("title", "铁路查询");
                intent.putExtras(params);
                startActivity(intent);
        } else if (id == R.id.search_flight) {
                params.putString("url", "http://203.0.113.10/Home/M/plain.html");
                params.putString("title", "航班查询");
                intent.putExtras(params);
                startActivity(intent);
        } else if (id == R.id.search_metro) {
                params.putString("url", "http://203.0.113.10/Home/M/subway.html");
                params.putString("title", "地铁查询");
                intent.putExtras(params);
                startActivity(intent);
        } else if (id == R.id.search_coach) {
                params.putString("url", "http://203.0.113.10/Home/M/coach.html");
                params.putString("title", "长途查询");
                intent.putExtras(params);
                startActivity(intent);
        } else if (id == R.id.search_guide) {
                params.putString("url", "http://203.0.113.10/Home/M/lawGuide.html");
                params.putString("title", "交通办事");
                intent.putExtras(params);
                startActivity(intent);
        } else if (id == R.id.trafficpic) {
                // This local shadows the field of the same name. It is a new Intent, not the tile
                // view, and the same holds in the later branches that reuse field names.
                Intent trafficpic = new Intent(MEActivity.this, SimpleMapActivity.class);
                startActivity(trafficpic);
        } else if (id == R.id.trafficvideo) {
                Intent trafficvideo = new Intent(MEActivity.this, TrafficvideoActivity.class);
                startActivity(trafficvideo);
        } else if (id == R.id.nearby_busstop) {
                Intent nearbyBusSite = new Intent(MEActivity.this, NearbyBusSiteActivity.class);
                startActivity(nearbyBusSite);
        } else if (id == R.id.public_bicycle) {
                Intent nearbyBicycle = new Intent(MEActivity.this, NearbyPoiActivity.class);
                Bundle stationId = new Bundle();
                // Seven tiles share NearbyPoiActivity, and this integer is the only extra that
                // tells them apart. The values are 1000001 for this tile and 1000006 through
                // 1000011 for the six hub and ticket tiles below.
                stationId.putInt("SearchType", 1000001);
                nearbyBicycle.putExtras(stationId);
                startActivity(nearbyBicycle);
        } else if (id == R.id.hightway_hub) {
                // The intent is named after the field, which hides the hightway_hub view inside
                // this block. Only the local Intent is used here.
                Intent hightway_hub = new Intent(MEActivity.this, NearbyPoiActivity.class);
                Bundle hightway_hubId = new Bundle();
                hightway_hubId.putInt("SearchType", 1000006);
                hightway_hub.putExtras(hightway_hubId);
                startActivity(hightway_hub);
        } else if (id == R.id.coach_ticket) {
                Intent coach_ticket = new Intent(MEActivity.this, NearbyPoiActivity.class);
                Bundle coach_ticketId = new Bundle();
                coach_ticketId.putInt("SearchType", 1000007);
                coach_ticket.putExtras(coach_ticketId);
                startActivity(coach_ticket);
        } else if (id == R.id.train_ticket) {
                Intent train_ticket = new Intent(MEActivity.this, NearbyPoiActivity.class);
                Bundle train_ticketId = new Bundle();
                train_ticketId.putInt("SearchType", 1000008);
                train_ticket.putExtras(train_ticketId);
                startActivity(train_ticket);
        } else if (id == R.id.flight_ticket) {
                Intent flight_ticket = new Intent(MEActivity.this, NearbyPoiActivity.class);
                Bundle flight_ticketId = new Bundle();
                flight_ticketId.putInt("SearchType", 1000009);
                flight_ticket.putExtras(flight_ticketId);
                startActivity(flight_ticket);
        } else if (id == R.id.check_station) {
                Intent check_station = new Intent(MEActivity.this, NearbyPoiActivity.class);
                Bundle check_stationId = new Bundle();
                check_stationId.putInt("SearchType", 1000010);
                check_station.putExtras(check_stationId);
                startActivity(check_station);
        } else if (id == R.id.toll_station) {
                Intent toll_station = new Intent(MEActivity.this, NearbyPoiActivity.class);
                Bundle toll_stationId = new Bundle();
                toll_stationId.putInt("SearchType", 1000011);
                toll_station.putExtras(toll_stationId);
                // Like its six siblings, this branch adds nothing to the intent except the
                // SearchType bundle.
                startActivity(toll_station);
        }
    }

}

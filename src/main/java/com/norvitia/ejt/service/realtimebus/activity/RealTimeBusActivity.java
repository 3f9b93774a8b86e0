/*
 * Hosts the real-time bus screen with two search tabs, bus stop search and bus line search.
 * initView makes the back button finish the activity. It then hands both fragments, in that order,
 * along with the container id and the RadioGroup, to FragmentAdapter.
 */
package com.norvitia.ejt.service.realtimebus.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.norvitia.ejt.R;
import com.norvitia.ejt.main.adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class RealTimeBusActivity extends FragmentActivity{
	private List<Fragment> fragments;
	private RadioGroup rg_searchType;
	private ImageView iv_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ejt_activity_realtime_bus);
		initView();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 不调用父类实现，不保存实例状态
	}

	private void initView() {
		iv_back = (ImageView) findViewById(R.id.back);
		iv_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
				
			}
		});
		fragments = new ArrayList<Fragment>();
		
	    BusStopFragment busstopFram = new BusStopFragment();//公交站点搜索
	      BusLineFragment buslineFram = new BusLineFragment();//公交线路搜索
	    fragments.add(busstopFram);
	    fragments.add(buslineFram);
		rg_searchType = (RadioGroup) findViewById(R.id.rg_searchswitch);
		// Nothing here keeps a reference to the adapter after construction.
		new FragmentAdapter(fragments, this, R.id.searchcontainer,rg_searchType,false);

	}
	

}

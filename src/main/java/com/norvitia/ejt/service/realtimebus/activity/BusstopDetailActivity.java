/*
 * Lists the bus lines that stop at a Busstop passed in the launching Intent under "busstop".
 * onCreate sets the layout and calls initData, which reads the stop, asks BuslineController for
 * lines by the stop's name and then fills the title in initView. The answer arrives in
 * onQueryBuslineByBusstopSuccess, which fills the list; the other controller callbacks have empty
 * bodies.
 */
package com.norvitia.ejt.service.realtimebus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvitia.ejt.R;
import com.norvitia.ejt.base.controller.bussline.BuslineController;
import com.norvitia.ejt.base.controller.bussline.BuslineControllerCallback;
import com.norvitia.ejt.base.controller.bussline.BuslineControllerInterface;
import com.norvitia.ejt.base.model.Businfo;
import com.norvitia.ejt.base.model.Busline;
import com.norvitia.ejt.base.model.Busstop;
import com.norvitia.ejt.service.realtimebus.adapter.BuslineListAdpater;

import java.util.List;
import java.util.Map;

public class BusstopDetailActivity extends Activity implements OnClickListener,BuslineControllerCallback{
	private ListView lv_buslines;
	private ImageView iv_back;
	/**
	 * Held through the interface type; created in initData with this activity as its callback.
	 */
	private BuslineControllerInterface blController;
	private TextView tv_busstopname;
	private Busstop nBusstop;
	private ImageView iv_showinmap;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ejt_activity_busstopdetail);
		initData();
	}

	private void initData() {
		// The Intent extras must hold a Busstop parcelable under "busstop"; its site name drives
		// both the query and the title.
		nBusstop = this.getIntent().getExtras().getParcelable("busstop");
		blController = new BuslineController(this);
		blController.queryBuslineByBusstopName(nBusstop.getSitename());
		initView();
	}

	private void initView() {
		lv_buslines = (ListView) findViewById(R.id.lv_buslines);
		iv_back = (ImageView) findViewById(R.id.back);
		tv_busstopname = (TextView) findViewById(R.id.tv_busstopname);
		iv_showinmap = (ImageView) findViewById(R.id.iv_showinmap);
		tv_busstopname.setText(nBusstop.getSitename());
		setListeners();
	}
	
	private void setListeners(){
		iv_showinmap.setOnClickListener(this);
	}
	
	@Override
	public void onQueryBuslineByNameSuccess(List<Busline> lines) {

	}

	@Override
	public void onQueryBuslineByBusstopSuccess(List<Busline> lines) {
		// An empty result leaves the list view without an adapter.
		if(lines.size()>0){
			// TODO 线路为空的情况
			BuslineListAdpater adapter = new BuslineListAdpater(BusstopDetailActivity.this, lines);
			lv_buslines.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		
	}

	@Override
	public void onQueryBuslineByAreaSuccess(List<Busline> lines) {
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_showinmap:
			break;
		}
	}

	@Override
	public void onQueryBusNumByLineSuccess(List<Busstop> aBusline) {
		
	}

	@Override
	public void onQueryBusNumByBuslineAndBusstop(Map<String, String> map) {
		
	}

	@Override
	public void onQueryTrasitResult(List<Map<String, Object>> map) {
		
	}

	@Override
	public void onQueryBuslineAndSite(List<Object> buslineAndSite) {
		
	}

	@Override
	public void onQuerybusByBusline(List<Businfo> buses) {
		
	}
}

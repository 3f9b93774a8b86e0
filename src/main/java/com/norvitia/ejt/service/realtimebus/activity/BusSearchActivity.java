/*
 * Runs a live search for bus stops or bus lines as the user types, in a mode chosen by an integer
 * extra from the starting intent. Each text change stores the keyword and schedules a delayed
 * handler message. When the message fires, the handler calls the stop or line controller, whose
 * callback on this activity turns the results into list rows. Stop results are grouped by stop
 * name and line results are paired start-to-end by bus name. A tapped row opens MapAndListActivity
 * with the search type and the chosen stop or line.
 */
package com.norvitia.ejt.service.realtimebus.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.norvitia.ejt.R;
import com.norvitia.ejt.base.controller.bussline.BuslineController;
import com.norvitia.ejt.base.controller.bussline.BuslineControllerCallback;
import com.norvitia.ejt.base.controller.bussline.BuslineControllerInterface;
import com.norvitia.ejt.base.controller.busstop.BusstopController;
import com.norvitia.ejt.base.controller.busstop.BusstopControllerCallback;
import com.norvitia.ejt.base.controller.busstop.BusstopControllerInterface;
import com.norvitia.ejt.base.model.Businfo;
import com.norvitia.ejt.base.model.Busline;
import com.norvitia.ejt.base.model.Busstop;
import com.norvitia.ejt.base.model.MetroSite;
import com.norvitia.ejt.service.poisearch.activity.MapAndListActivity;
import com.norvitia.ejt.service.realtimebus.adapter.SearchLineListAdapter;
import com.norvitia.ejt.service.realtimebus.adapter.SearchStopListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BusSearchActivity extends Activity implements View.OnClickListener, BuslineControllerCallback, BusstopControllerCallback{
		/**
		 * Handler message codes for the delayed queries; these are separate from the searchType
		 * values the text watcher checks.
		 */
		private static final int SEARCH_BUSSTOP = 1;
		private static final int SEARCH_BUSLINE = 2;
		/**
		 * Mode from the searchtype extra: 1000002 searches stops, 1000003 searches lines, and any
		 * other value schedules nothing; it is also passed on to MapAndListActivity.
		 */
		int searchType;
		private EditText et_search;
		private ImageView iv_back;
		private ListView lv_history;
		private ListView lv_result;
		BusstopControllerInterface bsController;
		BuslineControllerInterface blController;
		/**
		 * Latest text from the search box; the handler reads it when the delayed message fires, so
		 * a query uses the newest keyword rather than the one present when it was scheduled.
		 */
		String keyword = "";
		private Handler mHandler;
		@SuppressLint("HandlerLeak")
		private void initData()
		{
			// Reads the mode from the extras and creates both controllers with this activity as
			// their callback before the views are bound.
			Bundle bundle = getIntent().getExtras();
			
			searchType = bundle.getInt("searchtype");
			bsController = new BusstopController(this);
			blController = new BuslineController(this);
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch(msg.what)
					{
					case SEARCH_BUSSTOP:
						bsController.queryBusstopByName(keyword);
						break;
					case SEARCH_BUSLINE:
						blController.queryBuslineByBusName(keyword);
						break;					
					}
					
				}
				
			};
			initView();
		}
		private void initView()
		{
			lv_history = (ListView) findViewById(R.id.lv_history);
			lv_result = (ListView) findViewById(R.id.lv_result);
			et_search = (EditText) findViewById(R.id.et_search);
			iv_back = (ImageView) findViewById(R.id.iv_back);
			setListeners();
		}
		// Debounced: a pending query is replaced, so only the last input within 500 ms is searched
		final void searchBusStop()
		{
			Message msg = new Message();
			msg.what = SEARCH_BUSSTOP;
			if (mHandler.hasMessages(SEARCH_BUSSTOP))
			{
				mHandler.removeMessages(SEARCH_BUSSTOP);
			}
			mHandler.sendMessageDelayed(msg, 500);
			
		}
		/**
		 * Same delay for line queries: a pending line query is dropped and a new one is scheduled
		 * 500 ms out, separately from the stop query code.
		 */
		final void searchBusLine()
		{
			Message msg = new Message();
			msg.what = SEARCH_BUSLINE;
			if (mHandler.hasMessages(SEARCH_BUSLINE))
			{
				mHandler.removeMessages(SEARCH_BUSLINE);
			}
			mHandler.sendMessageDelayed(msg, 500);
			
		}
		private void setListeners()
		{
			et_search.addTextChangedListener(new TextWatcher(){

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
					
				}

				@Override
				public void afterTextChanged(Editable s) {
					keyword = s.toString();
					// Empty text schedules nothing and leaves the current results in place, but a
					// query already pending still fires and uses the empty keyword.
					if (keyword != null && keyword.length() > 0)
					switch(searchType)
					{
					case 1000002:
						searchBusStop();
						break;
					case 1000003:
						searchBusLine();
						break;
					}
				}
				
			});
			iv_back.setOnClickListener(this);
		}
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The layout must be set before initData, because initView looks up its views and
			// attaches listeners to them.
			setContentView(R.layout.ejt_activity_bussearch);
			initData();
		}
		
		@Override
		public void onQueryBusstopByNameSuccess(List<Busstop> list) {
			// Empty or null results return early, leaving any earlier rows on screen.
			if (list == null || list.size() == 0)
				return;
			final List<Map<String,String>> stopRows = new ArrayList<Map<String,String>>();
			// Group the results by stop name, listing all buses serving each stop
			Map<String, String> map = new HashMap<String, String>();
			for (Busstop busstop : list)
			{
				map.put(busstop.getSitename(), busstop.getSitename());
			}
			// HashMap iteration has no set order, so rows are not sorted. Each row joins the
			// matching bus names with a trailing space and takes lat and lng from the last
			// matching record: records A/1, A/2, B/1 give row A with "1 2 " and row B with "1 ".
			Set<String> keys = map.keySet();
			Iterator<String> iterator = keys.iterator();
			while (iterator.hasNext()) {
			    String key = iterator.next();
			    StringBuffer sb = new StringBuffer("");
			    Map<String, String> stopRow = new HashMap<String, String>();
			    for (Busstop temp:list)
			    {
			    	// Keys are exact names while this match ignores case, so two names that differ
			    	// only in case become two rows, each listing the buses of both.
			    	if (temp.getSitename().equalsIgnoreCase(key))
			    	{
			    		sb.append(temp.getBusname() + " ");
			    		stopRow.put("lat", temp.getBlatitude());
			    		stopRow.put("lng", temp.getBlongitude());
			    	}
			    }
			    stopRow.put("sitename", key);
			    stopRow.put("buses", new String(sb));
			    stopRows.add(stopRow);
			}
			// A new adapter replaces the previous one on each result, and the click listener is
			// set again so it captures this result's rows.
			SearchStopListAdapter adapter = new SearchStopListAdapter(this, stopRows, keyword);
			lv_result.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			// The listener captures stopRows, so each click opens the stop in the grouped order that
			// is shown.
			lv_result.setOnItemClickListener(new AdapterView.OnItemClickListener(){

				@Override
				public void onItemClick(AdapterView<?> arg0,
						View arg1, int position, long arg3) {
					// Only the name and coordinates are copied into the new Busstop passed to the
					// map screen.
					Busstop busstop = new Busstop();
					busstop.setSitename(stopRows.get(position).get("sitename"));
					busstop.setBlatitude(stopRows.get(position).get("lat"));
					busstop.setBlongitude(stopRows.get(position).get("lng"));
					Intent intent = new Intent(BusSearchActivity.this, MapAndListActivity.class);
					
					Bundle bundle = new Bundle();
					bundle.putInt("searchtype", searchType);
					bundle.putParcelable("busstop", busstop);
					intent.putExtras(bundle);
					BusSearchActivity.this.startActivity(intent);
				}
				
			});
		}
		/**
		 * Only the two by-name queries are sent from this screen, so the other controller
		 * callbacks have empty bodies.
		 */
		@Override
		public void onQueryBusstopByAreaSuccess(List<Busstop> list) {
			
		}
		@Override
		public void onQueryBuslineByAreaSuccess(List<Busline> list) {
			
		}
		@Override
		public void onQueryBuslineByNameSuccess(final List<Busline> list) {
			// An empty result returns early and keeps the previous rows.
			if (list.size() <= 0)
				return;
			List<Map<String,String>> lineRows = new ArrayList<Map<String,String>>();
			final List<Busline> pairedLines = new ArrayList<Busline>();
			List<Busline> buslistUp = new ArrayList<Busline>();
			List<Busline> buslistDown = new ArrayList<Busline>();
			// Records are split by site type into start and end lists; other site types and null
			// entries are skipped.
			for (int i = 0; i < list.size(); i ++)
			{
				Busline temp = list.get(i);
				if (temp != null && temp.getSitetype().equalsIgnoreCase("始发站"))
				{
					buslistUp.add(temp);
				}
			}
			for (int i = 0; i < list.size(); i ++)
			{
				Busline temp = list.get(i);
				if (temp != null && temp.getSitetype().equalsIgnoreCase("终点站"))
				{
					buslistDown.add(temp);
				}
			}
			// Pair each line's start station with its end station
			for (Busline upline:buslistUp)
			{
				for (Busline downline:buslistDown)
				{
					if (downline.getBusname().equalsIgnoreCase(upline.getBusname()))
					{
						Map<String, String> map = new HashMap<String, String>();
						map.put("busname", upline.getBusname());
						map.put("startsite", upline.getSitename());
						map.put("endsite", downline.getSitename());
						lineRows.add(map);
						pairedLines.add(upline);
					}
				}
			}
			
			// The highlight text is read from the search box here, whereas the stop search passes
			// the keyword field.
			SearchLineListAdapter adapter = new SearchLineListAdapter(this, lineRows, et_search.getText().toString());
			lv_result.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			lv_result.setOnItemClickListener(new AdapterView.OnItemClickListener(){

				@Override
				public void onItemClick(AdapterView<?> arg0,
						View arg1, int position, long arg3) {
					
					Intent intent = new Intent(BusSearchActivity.this, MapAndListActivity.class);
					
					Bundle bundle = new Bundle();
					bundle.putInt("searchtype", searchType);
					// The position points to a row built from pairs in lineRows; pairedLines holds
					// the start record of each pair in the same order.
					bundle.putParcelable("busline", pairedLines.get(position));
					intent.putExtras(bundle);
					BusSearchActivity.this.startActivity(intent);
				}
				
			});
		    
		}
		@Override
		public void onClick(View arg0) {
			// Only the back icon is registered with this listener, and tapping it closes the
			// screen.
			switch(arg0.getId())
			{
			case R.id.iv_back:
				finish();
				break;
			}
		}
		@Override
		public void onQueryBuslineByBusstopSuccess(List<Busline> list) {
			
		}
		@Override
		public void onQueryBusstopByBuslineSuccess(List<Busstop> list) {
			
		}
		@Override
		public void onQueryBuslineAndSite(List<Object> list) {
			
		}
		@Override
		public void onQueryBusNumByLineSuccess(List<Busstop> list) {
			
		}
		@Override
		public void onQuerybusByBusline(List<Businfo> blines) {
			
		}
		@Override
		public void onQueryBusInfo(Businfo b) {
			
		}
		@Override
		public void onQueryTrasitResult(List<Map<String, Object>> list) {
			
		}
		@Override
		public void onQueryBusNumByBuslineAndBusstop(
				Map<String, String> busstopLocation) {
			
		}

	@Override
	public void onQeuryMetroSite(List<MetroSite> list) {
		
	}

}

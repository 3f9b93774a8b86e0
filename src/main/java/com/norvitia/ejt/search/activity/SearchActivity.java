/*
 * Provides a search screen where typed text, after a one-second pause, runs a Baidu POI search in
 * a fixed city plus bus stop, metro site and, for one search type, bus line queries, then lists
 * the hits together. The text watcher posts a delayed DOSEARCH message to mHandler, and doSearch
 * starts the queries. Results come back through the controller callbacks and the POI listener,
 * which all add to the shared searchdata list. setBusData, called from the POI listener, builds
 * the list adapter over searchdata, and callbacks that arrive later update it in place. The
 * "searchtype" extra decides whether a tapped row opens MapAndListActivity (1000000) or is
 * returned to the caller with RouteSearchActivity as the target class (1000005).
 */
package com.norvitia.ejt.search.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.norvitia.ejt.R;
import com.norvitia.ejt.app.MainApplication;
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
import com.norvitia.ejt.search.adapter.BusDataListAdapter;
import com.norvitia.ejt.service.poisearch.activity.MapAndListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SearchActivity extends Activity implements OnClickListener,BuslineControllerCallback,BusstopControllerCallback{

	EditText et_search;
	ImageView iv_clear;

	ListView lv_associate;
	private BusDataListAdapter bdlAdapter;
	/**
	 * Rows shown in the list: bus lines, stops and metro sites at the head, POIs after them. The
	 * text watcher replaces the list on each non-empty edit, which is how stale POI results are
	 * recognised.
	 */
	List<Object> searchdata = new ArrayList<Object>();
	private BuslineControllerInterface blController;
	private BusstopControllerInterface bsController;
	/**
	 * Working lists rebuilt by each stop or line callback before their contents are prepended to
	 * searchdata.
	 */
	private List<Object> bsdata = new ArrayList<Object>();
	private List<Object> bldata = new ArrayList<Object>();

	/**
	 * Message code for the debounced search; only one such message is kept pending at a time.
	 */
	private static final int DOSEARCH =10003;

	Handler mHandler;
	/**
	 * Latest trimmed query text, written on every edit and read when the delayed message fires, so
	 * the search uses the text as it stands after the pause.
	 */
	String search_content;
	private TextView tv_cancle;

	/**
	 * The launching intent's extras, kept so row clicks can read "searchtype"; the activity must
	 * be started with extras, since several calls read them without a null check.
	 */
	Bundle bundle;
	//----POI检索---
    private PoiSearch mPoiSearch = null;
    
	ProgressBar pbar;
	private LinearLayout layout_searchdata;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Runs before setContentView because it only creates the controllers and handler and reads
		// the intent, none of which need views.
		initData();
		
		setContentView(R.layout.ejt_activity_search);
		
		initView();
	}
	
	@SuppressLint("HandlerLeak") private void initData() {
		blController = new BuslineController(this);
		bsController = new BusstopController(this);
		bundle = getIntent().getExtras();
		
		// Handler on the main thread, so doSearch and its view updates run on the UI thread.
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case DOSEARCH:
						doSearch(search_content);
						break;
					default:
						break;

				}
			}

		};
	}
	
	private void initView() {
		 iv_clear = (ImageView)this.findViewById(R.id.clear);
		 pbar= (ProgressBar) this.findViewById(R.id.pbar);
		lv_associate = (ListView) this.findViewById(R.id.lv_associate);
		et_search = (EditText) this
				.findViewById(R.id.et_search);
		tv_cancle= (TextView) this.findViewById(R.id.tv_cancle);
		
		layout_searchdata=(LinearLayout) this.findViewById(R.id.layout_searchdata);
		
		//打开键盘
		et_search.setFocusable(true);
		et_search.requestFocus();
		et_search.requestFocusFromTouch();
		
		// The 500 ms delay gives the window time to attach before the soft keyboard is requested;
		// showing it at once may do nothing.
		new android.os.Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(et_search,0);
			}
		}, 500);
		
		// When the caller asks for an origin, a "my position" row is inserted at index 0 of the
		// results container, above the list.
		if(getIntent().getExtras().getBoolean("origin")){
			View mylocation=getLayoutInflater().inflate(R.layout.ejt_layout_myposition, null);
			
			layout_searchdata.addView(mylocation, 0);
			
			mylocation.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SearchActivity.this,RouteSearchActivity.class);
					Bundle bundle=new Bundle();
                    // Returns the device location held in MainApplication.mLatLng, with origin set
                    // to true so the caller can tell this result apart from a picked place.
                    bundle.putDouble("lat", MainApplication.mLatLng.latitude);
                    bundle.putDouble("lng", MainApplication.mLatLng.longitude);
                    bundle.putBoolean("origin", true);
                    intent.putExtras(bundle);
                    SearchActivity.this.setResult(RESULT_OK,intent);
                    finish();
				}
			});
		}
		
		setListeners();
	}
	
	private void setListeners() {
	
		iv_clear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				et_search.setText("");

			}
		});
		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Trimming means input of only spaces counts as empty and starts no search.
				search_content = s.toString().trim();
				if (search_content == null || search_content.length() == 0
						|| search_content.equalsIgnoreCase("")) {
					// Cancels a search still waiting in the one-second delay, so clearing the box
					// quickly never triggers one.
					if (mHandler.hasMessages(DOSEARCH)) {
						mHandler.removeMessages(DOSEARCH);
					}
					pbar.setVisibility(View.GONE);
					iv_clear.setVisibility(View.INVISIBLE);
					lv_associate.setVisibility(View.INVISIBLE);
					if (lv_associate.getChildCount() > 0) {
						try {
							// Clears the list's child views so that no old rows remain visible
							// once text is typed again.
							lv_associate.removeViews(0,
									lv_associate.getChildCount());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				} else {
					pbar.setVisibility(View.VISIBLE);
					// A fresh list makes any POI listener from an earlier query see rows !=
					// searchdata and drop its result.
					searchdata = new ArrayList<Object>();

					Message msg = new Message();
					msg.what = DOSEARCH;
					if (mHandler.hasMessages(DOSEARCH)) {
						mHandler.removeMessages(DOSEARCH);
					}
					// Debounce: each keystroke replaces the pending message, so typing "abc"
					// within a second sends one search for "abc", 1000 ms after the last key.
					mHandler.sendMessageDelayed(msg, 1000);

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		
		tv_cancle.setOnClickListener(this);
	}
	protected void doSearch(String search_content) {
		iv_clear.setVisibility(View.INVISIBLE);

		// 初始化搜索模块，注册搜索事件监听
		mPoiSearch = PoiSearch.newInstance();
		// Captures the list current at the time of this search; the listener compares it with
		// searchdata to discard results of edited queries.
		final List<Object> rows = searchdata;
		OnGetPoiSearchResultListener poilistener = new OnGetPoiSearchResultListener() {

			public void onGetPoiResult(PoiResult result) {
				// 获取POI检索结果
				// A result for a query that has since been edited is dropped.
				if (rows != searchdata)
					return;
				
				// A null result or empty POI list still shows the list, so bus and metro rows
				// already received are displayed.
				if (result == null || result.getAllPoi() == null) {
					pbar.setVisibility(View.INVISIBLE);
					iv_clear.setVisibility(View.VISIBLE);
					setBusData();
					return;
				}
				// The POIs are appended to the list that the bus and metro callbacks fill, so rows
				// that arrived before the POI result are kept.
				searchdata.addAll(result.getAllPoi());

				setBusData();
			
			}

			public void onGetPoiDetailResult(PoiDetailResult result) {

			}

		};

		mPoiSearch.setOnGetPoiSearchResultListener(poilistener);
		PoiCitySearchOption poiCitySearchOption = new PoiCitySearchOption();
		// One page of up to 300 POIs matching the keyword within the fixed city.
		poiCitySearchOption.city("南京").keyword(search_content).pageNum(1).pageCapacity(300);
		mPoiSearch.searchInCity(poiCitySearchOption);
		// Bus lines are queried only in search type 1000000; stops and metro sites are queried for
		// every type.
		if (getIntent().getExtras().getInt("searchtype") == 1000000) {
			blController.queryBuslineByBusName(search_content);
		}
		bsController.qeuryMetroSite(search_content);
		bsController.queryBusstopByName(search_content);
		
		
		
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.tv_cancle){
			finish();
		}
		
	}
	@Override
	public void onQueryBuslineByNameSuccess(List<Busline> buslines) {
		if(buslines==null||buslines.size()==0){
			return;
		}
		bldata=new ArrayList<Object>();
		List<Busline> fromBuslines=new ArrayList<Busline>();
		List<Busline> toBuslines=new ArrayList<Busline>();
		Busline busline;
		// Records are split by their site type label into start and end terminus lists; the names
		// used for pairing come only from these two lists.
		for(int i=0;i<buslines.size();i++){
			busline=buslines.get(i);
			if(busline!=null&&busline.getSitetype().equalsIgnoreCase("始发站"))
			fromBuslines.add(busline);
		}
		
		for(int i=0;i<buslines.size();i++){
			busline=buslines.get(i);
			if(busline!=null&&busline.getSitetype().equalsIgnoreCase("终点站"))
				toBuslines.add(busline);
			}
		// Example: bus 5 with one start record at A and one end record at B gives one row, 5 from
		// A to B; two start and two end records for the same name give four rows.
		for(Busline fbusline:fromBuslines){
			for(Busline tbusline:toBuslines){
				if(tbusline.getBusname().equalsIgnoreCase(fbusline.getBusname())){
					Busline bl=new Busline();
					bl.setBusname(fbusline.getBusname());
					bl.setStartsite(fbusline.getSitename());
					bl.setDestsite(tbusline.getSitename());
					bldata.add(bl);
				}
			}
		}

		// Bus lines, stops and metro sites are put at the head of searchdata, ahead of the POIs,
		// so the adapter's list is updated in place. If this callback runs before the POI result,
		// the rows wait in searchdata until setBusData builds the adapter over it.
		searchdata.addAll(0, bldata);
	
		// If the adapter already exists, the rows just prepended are shown at once and the spinner
		// is hidden.
		if(bdlAdapter!=null){
			bdlAdapter.notifyDataSetChanged();
			pbar.setVisibility(View.INVISIBLE);
			iv_clear.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onQueryBuslineByBusstopSuccess(List<Busline> buslines) {
	
		
	}
	@Override
	public void onQueryBuslineByAreaSuccess(List<Busline> bsdatas) {
		
		
		
	}
	@Override
	public void onQueryTrasitResult(List<Map<String, Object>> transitlines) {
	
		
		
	}
	@Override
	public void onQueryBuslineAndSite(List<Object> buslelistAndBstlist) {
		
		
		
	}
	
	@Override
	public void onQueryBusstopByNameSuccess(List<Busstop> busstops) {
		
		// Merges stop records by site name so each stop appears once with all the lines that serve
		// it.
		if(busstops==null||busstops.size()==0){
			
			return;
		}
		
		// The map is used only as a set of distinct site names; its iteration order, and so the
		// row order, is not defined.
		Map<String,String> busstopMap=new HashMap<String,String>();
		bsdata=new ArrayList<Object>();
		for(Busstop bst:busstops){
			busstopMap.put(bst.getSitename(), bst.getSitename());
		}
		Set<String> set=busstopMap.keySet();
		Iterator<String> it=set.iterator();
		
		while(it.hasNext()){
			String key=it.next();
			StringBuffer sb=new StringBuffer("");
			Busstop mbusstop=new Busstop();
			// Example: records (X, 5), (X, 9), (Y, 5) give rows X with "5 9 " and Y with "5 "; the
			// coordinates are those of the last matching record.
			for(Busstop busstop:busstops){
				if(busstop.getSitename().equalsIgnoreCase(key)){
					sb.append(busstop.getBusname()+" ");
			
					mbusstop.setBlatitude(busstop.getBlatitude());
					mbusstop.setBlongitude(busstop.getBlongitude());
				}
			}
			mbusstop.setSitename(key);
			mbusstop.setBusname(sb.toString());
			bsdata.add(mbusstop);
		}
		
		// Prepended, so whichever of the line, stop and metro callbacks runs last puts its rows
		// first.
		searchdata.addAll(0, bsdata);
		
		if(bdlAdapter!=null){
			bdlAdapter.notifyDataSetChanged();
			pbar.setVisibility(View.INVISIBLE);
			iv_clear.setVisibility(View.VISIBLE);
		}

		
	}
	
	final void setBusData(){
		
		// Hides the keyboard so the full list is visible once results arrive.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
		// The list is shown, so the spinner ends here; bus and metro rows that come later are added
		// to it.
			pbar.setVisibility(View.INVISIBLE);
			iv_clear.setVisibility(View.VISIBLE);
		final List<Object> adapterData = searchdata;
		// Built over the same searchdata list object, so later addAll calls plus
		// notifyDataSetChanged show up without a new adapter.
		bdlAdapter=new BusDataListAdapter(searchdata,SearchActivity.this,search_content);
		lv_associate.setAdapter(bdlAdapter);
		lv_associate.setVisibility(View.VISIBLE);
		
		lv_associate.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent=new Intent();
				// The position indexes the list the adapter was built with, even if searchdata
				// has since been replaced.
				Object data=adapterData.get(position);
				// Each row type is checked separately; the row's class, not its position, decides
				// which branch runs.
				if(data instanceof Busline){
					Busline busline=(Busline)data;
					Bundle bundle=new Bundle();
					// For any search type other than 1000000 or 1000005 a line row click does
					// nothing.
					switch(SearchActivity.this.bundle.getInt("searchtype")){
					case 1000000:
						bundle.putParcelable("busline", busline);
						bundle.putInt("searchtype", 1000003);
						intent.setClass(SearchActivity.this, MapAndListActivity.class);
						intent.putExtras(bundle);
						startActivity(intent);
						break;
					// Type 1000005 hands the pick back to the caller with setResult and closes
					// this screen instead of opening a new one.
					case 1000005:
						
						bundle.putDouble("lat", Double.parseDouble(busline.getBlatitude()));
						bundle.putDouble("lng", Double.parseDouble(busline.getBlongitude()));
						bundle.putString("ename", busline.getBusname());
						intent.setClass(SearchActivity.this, RouteSearchActivity.class);
						intent.putExtras(bundle);
						SearchActivity.this.setResult(RESULT_OK,intent);
						finish();
						break;
					}
				}
				// Stop rows open the map with the stop as destination (lat2/lng2) and the device
				// location as start (lat1/lng1).
				if(data instanceof Busstop){
					Busstop busstop=(Busstop)data;
					Bundle bundle=new Bundle();
					switch(SearchActivity.this.bundle.getInt("searchtype")){
					case 1000000:
						bundle.putParcelable("busstop", busstop);
						bundle.putString("ename", busstop.getSitename());
						bundle.putString("lng2", busstop.getBlongitude());
						bundle.putString("lat2", busstop.getBlatitude());
						bundle.putString("lng1", MainApplication.mLatLng.longitude+"");
						bundle.putString("lat1", MainApplication.mLatLng.latitude+"");
						bundle.putInt("searchtype", 1000002);
						bundle.putBoolean("goto", true);
						intent.setClass(SearchActivity.this, MapAndListActivity.class);
						intent.putExtras(bundle);
						startActivity(intent);
						break;
					case 1000005:
						bundle.putDouble("lat", Double.parseDouble(busstop.getBlatitude()));
						bundle.putDouble("lng", Double.parseDouble(busstop.getBlongitude()));
						bundle.putString("ename", busstop.getSitename());
						intent.setClass(SearchActivity.this, RouteSearchActivity.class);
						intent.putExtras(bundle);
						SearchActivity.this.setResult(RESULT_OK,intent);
						finish();
						break;
					}
				}
				
				// Metro rows come straight from onQeuryMetroSite, unmerged, and build one bundle
				// used by both search types.
				if(data instanceof MetroSite){
					MetroSite busstop=(MetroSite)data;
					Intent metroIntent=new Intent();
					Bundle bundle=new Bundle();
					bundle.putDouble("lat", Double.parseDouble(busstop.getBlatitude()));
					bundle.putDouble("lng", Double.parseDouble(busstop.getBlongitude()));
					bundle.putString("lat2", busstop.getBlatitude()+"");
					bundle.putString("lng2", busstop.getBlongitude()+"");
					bundle.putString("lng1", MainApplication.mLatLng.longitude+"");
					bundle.putString("lat1", MainApplication.mLatLng.latitude+"");
					bundle.putString("ename", busstop.getSitename());
					bundle.putString("addr", busstop.getSitename()+"地铁站");
					// The forwarded bundle carries searchtype 1000000 whatever this screen's own
					// search type is.
					bundle.putInt("searchtype",1000000);
					bundle.putBoolean("goto", true);
					metroIntent.putExtras(bundle);
					switch(SearchActivity.this.bundle.getInt("searchtype")){
					case 1000000:
					
						metroIntent.setClass(SearchActivity.this, MapAndListActivity.class);
					    SearchActivity.this.startActivity(metroIntent);
					    break;
					case 1000005:
				
						metroIntent.setClass(SearchActivity.this,RouteSearchActivity.class);
						SearchActivity.this.setResult(RESULT_OK,metroIntent);
						finish();
						break;	
					}
				}
				
				// POI rows take their coordinates from the Baidu PoiInfo location and pass its
				// name and address on.
				if(data instanceof PoiInfo){
					
					PoiInfo poiInfo=(PoiInfo) data;
					Intent poiIntent=new Intent();
					Bundle bundle=new Bundle();
					bundle.putDouble("lat", poiInfo.location.latitude);
					bundle.putDouble("lng", poiInfo.location.longitude);
					bundle.putString("lat2", poiInfo.location.latitude+"");
					bundle.putString("lng2", poiInfo.location.longitude+"");
					bundle.putString("lng1", MainApplication.mLatLng.longitude+"");
					bundle.putString("lat1", MainApplication.mLatLng.latitude+"");
					bundle.putString("ename", poiInfo.name);
					bundle.putString("addr", poiInfo.address);
					bundle.putInt("searchtype",1000000);
					bundle.putBoolean("goto", true);
					poiIntent.putExtras(bundle);
					
			
					switch(SearchActivity.this.bundle.getInt("searchtype")){
					case 1000000:
					
						poiIntent.setClass(SearchActivity.this, MapAndListActivity.class);
					    SearchActivity.this.startActivity(poiIntent);
					    break;
					case 1000005:
				
						poiIntent.setClass(SearchActivity.this,RouteSearchActivity.class);
						SearchActivity.this.setResult(RESULT_OK,poiIntent);
						finish();
						break;	
					}
				}
			}
		});
		
	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}
	
	@Override
	public void onQueryBusstopByAreaSuccess(List<Busstop> busstops) {
		
		
	}
	
	@Override
	public void onQueryBusstopByBuslineSuccess(List<Busstop> buslines) {

		
	}
	@Override
	public void onQuerybusByBusline(List<Businfo> businfos) {
		
		
	}
	
	@Override
	public void onQueryBusInfo(Businfo businfo) {
		
		
	}
	@Override
	public void onQueryBusNumByLineSuccess(List<Busstop> busstops) {
		

	}
	@Override
	public void onQueryBusNumByBuslineAndBusstop(Map<String, String> data) {
	
		
	}
	@Override
	public void onQeuryMetroSite(List<MetroSite> busstops) {
		if(busstops==null||busstops.size()==0){
			return;
		}
		if(this!=null){
		searchdata.addAll(0, busstops);
		if(bdlAdapter!=null){
			bdlAdapter.notifyDataSetChanged();
			pbar.setVisibility(View.INVISIBLE);
			iv_clear.setVisibility(View.VISIBLE);
		}
		}
	}
	
	
}

/*
 * Lists flight status fetched from the server, switching between a landing view (infotype 1) and a
 * takeoff view (infotype 0) with a two-sided switch. doRequest records the chosen type, puts it in
 * a one-entry parameter map and sends request 4098 through IpHttpManager while the inherited
 * progress dialog shows. The reply reaches onPostHandle, which hands a body to loadListView to
 * fill the adapter or show the reload button. The type field is shared by refresh, reload and the
 * adapter, so repeated requests and row rendering follow the last selected side.
 */
package com.ixlavik.intelligenceportal.activity.city.flight;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseFragment;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.flight.FlightAdapter;
import com.ixlavik.intelligenceportal.model.city.flight.FlightDynamicBody;
import com.ixlavik.intelligenceportal.model.city.flight.Flights;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.view.city.refreshlistview.OnRefreshListener;
import com.ixlavik.intelligenceportal.view.city.refreshlistview.RefreshListView;
import com.ixlavik.intelligenceportal.view.myswitch.MySwitch;
import com.ixlavik.intelligenceportal.view.myswitch.OnSwitchChangedListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlightDynamicFragment extends BaseFragment implements
		OnClickListener, OnRefreshListener, OnSwitchChangedListener {
	RefreshListView contentListview;
	FlightAdapter adapter;
	Button reloadBtn;
	View rootView;
	IpHttpManager httpMan;
	Map<String, String> mapKV;

	MySwitch myswitch;
	TextView title03;
	TextView title04;
	TextView title05;
	TextView title06;
	int type;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.fragment_flight_status, null);
		initView();
		setEvent();
		adapter = new FlightAdapter(getActivity(), getActivity()
				.getLayoutInflater());

		// Both httpMan and mapKV must exist before the first doRequest below, which uses them.
		httpMan = new IpHttpManager(getActivity(), mHandler);
		// Capacity 1 because the only key is "infotype"; each request overwrites it with put.
		mapKV = new HashMap<String, String>(1);

		// The first load uses type 1, matching the landing headers set next.
		doRequest(4098, 1);
		title03.setText("始发站");
		title04.setText("计划\n降落");
		title05.setText("变更\n降落");
		title06.setText("实际\n降落");
		contentListview.setItemsCanFocus(false);
		contentListview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		return rootView;
	}

	/**
	 * 设置事件监听
	 */
	void setEvent() {
		contentListview.setOnRefreshListener(this);
		reloadBtn.setOnClickListener(this);
		myswitch.setListener(this);
	}

	/**
	 * 初始化View和其它控件
	 */
	void initView() {
		myswitch = (MySwitch) rootView.findViewById(R.id.myswitch);
		title03 = (TextView) rootView.findViewById(R.id.title_03);
		title04 = (TextView) rootView.findViewById(R.id.title_04);
		title05 = (TextView) rootView.findViewById(R.id.title_05);
		title06 = (TextView) rootView.findViewById(R.id.title_06);

		contentListview = (RefreshListView) rootView
				.findViewById(R.id.flightStatusContentListview);
		reloadBtn = (Button) rootView.findViewById(R.id.reloadBtn);

	}

	/**
	 * 加载ListView
	 * 
	 * @param body
	 */
	void loadListView(FlightDynamicBody body) {
		List<Flights> list = body.getFlights();
		// A null or empty list hides the list and shows reload instead.
		if (null == list || list.isEmpty()) {
			reloadBtn.setVisibility(View.VISIBLE);
			contentListview.setVisibility(View.GONE);
		} else {
			reloadBtn.setVisibility(View.GONE);
			contentListview.setVisibility(View.VISIBLE);
			adapter.setFlights(list, type);
			contentListview.setAdapter(adapter);
		}
		// Closes the dialog that doRequest opened, on both branches.
		mPopupDialog.dismiss();
	}

	@Override
	protected void onPostHandle(int requestCode, Object msgBody,
			boolean success, int resultCode) {

		super.onPostHandle(requestCode, msgBody, success, resultCode);
		switch (requestCode) {
		case 4098:
			// On failure a fresh empty body is passed on, so loadListView still runs and still
			// dismisses the progress dialog.
			FlightDynamicBody fdb = success ? (FlightDynamicBody) msgBody
					: new FlightDynamicBody();
			loadListView(fdb);
			break;
		}
	}

	/**
	 * 请求航班动态数据
	 * 
	 * @param requestCode
	 * @param infoType
	 */
	private void doRequest(int requestCode, int infoType) {
		mPopupDialog.show();
		// type is set before sending, so the adapter later renders rows for the side that was
		// requested.
		type = infoType;
		mapKV.put("infotype", type + "");
		httpMan.httpRequest(requestCode, mapKV);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reloadBtn:
			// Reload repeats the last requested side rather than resetting to type 1.
			doRequest(4098, type);
			reloadBtn.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		doRequest(4098, type);
		// The pull header closes right away, not when the reply arrives; the progress dialog
		// covers the wait.
		contentListview.onRefreshComplete();
	}

	@Override
	public void changed(View v) {
		switch (v.getId()) {
		case R.id.myswitch_left:// 已经点击左按钮
			doRequest(4098, 1);
			title03.setText("始发站");
			title04.setText("计划\n降落");
			title05.setText("变更\n降落");
			title06.setText("实际\n降落");
			break;
		case R.id.myswitch_right:// 已经点击右按钮
			// The right side requests type 0 and switches the headers to destination and planned,
			// changed and actual takeoff.
			doRequest(4098, 0);
			title03.setText("目的站");
			title04.setText("计划\n起飞");
			title05.setText("变更\n起飞");
			title06.setText("实际\n起飞");
			break;
		default:
			break;
		}

	}

}

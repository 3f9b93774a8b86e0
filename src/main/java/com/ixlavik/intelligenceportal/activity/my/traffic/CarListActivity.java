/*
 * Lists the vehicles tied to the application's id number, reloading them with request 295 on every
 * resume. A successful load with exactly one vehicle whose check state is not "2" forwards
 * straight to CarInfoActivity with the "theone" extra and closes this list, unless
 * CarInfoActivity.isOpened is already true. Otherwise the rows appear through DriverCarAdapter,
 * which is handed this activity's httpManger, and tapping a row opens its details. An empty result
 * shows the no_tip view, and after a failed load that view also retries on tap. setList toggles
 * the adapter's selection mode, and a successful request 132 reloads the list.
 */
package com.ixlavik.intelligenceportal.activity.my.traffic;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.adapter.common.DriverCarAdapter;
import com.ixlavik.intelligenceportal.activity.my.MyMainFragment;
import com.ixlavik.intelligenceportal.model.my.traffic.DriverCarEntity;
import com.ixlavik.intelligenceportal.model.my.traffic.VehicleListEntity;
import com.ixlavik.intelligenceportal.net.IpHttpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarListActivity extends BaseActivity implements OnClickListener,
		OnItemClickListener {

	private DriverCarAdapter carBreakAdapter;

	private RelativeLayout btn_left;

	private TextView text_title, text_tip, finish;

	private ListView list_person;

	private RelativeLayout no_tip, info_come;

	private IpHttpManager httpManger;

	private ImageView addOrUpdate;

	private List<DriverCarEntity> listInfo;

	private AddOrUpdateCarWindow addOrUpdateCarWindow;

	private String currDate = "2199-12-31 00:00:00";

	/**
	 * True only after a failed load left nothing on screen. It is what lets a tap on no_tip retry
	 * the request.
	 */
	private boolean isClick;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_car_list);
		isClick = false;
		// Created before initRes and before onResume first calls sendCarsList.
		httpManger = new IpHttpManager(this, mHandler, this);
		initRes();
	}

	private void initRes() {
		info_come = (RelativeLayout) findViewById(R.id.info_come);
		btn_left = (RelativeLayout) findViewById(R.id.button_left);
		text_title = (TextView) findViewById(R.id.title);
		no_tip = (RelativeLayout) findViewById(R.id.no_tip);
		text_tip = (TextView) findViewById(R.id.textip);
		list_person = (ListView) findViewById(R.id.list_person);
		addOrUpdate = (ImageView) findViewById(R.id.addOrUpdate);
		finish = (TextView) findViewById(R.id.finish);
		listInfo = new ArrayList<DriverCarEntity>();

		addOrUpdate.setVisibility(View.VISIBLE);
		text_title.setText("违章");
		text_title.setTextColor(getResources().getColor(R.color.loginTxt));

		btn_left.setOnClickListener(this);
		no_tip.setOnClickListener(this);
		addOrUpdate.setOnClickListener(this);
		finish.setOnClickListener(this);

		list_person.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_left:
			finish();
			break;
		case R.id.no_tip:
			if (isClick) {
				sendCarsList();
			}
			break;
		case R.id.finish:
			// "0" leaves selection mode and restores the add button.
			setList("0");
			break;
		case R.id.addOrUpdate:
			// A new window is built on each tap, anchored at the bottom of the main page view.
			addOrUpdateCarWindow = new AddOrUpdateCarWindow(this);
			addOrUpdateCarWindow.showAtLocation(
					(View) findViewById(R.id.addInfoMainPage), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the list after returning from the add, delete or
		// detail screens.
		sendCarsList();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		switch (arg0.getId()) {
		case R.id.list_person:// 查看车辆信息
			DriverCarEntity p = listInfo.get(arg2);
			// Rows in check state "2" are not opened; the position indexes listInfo, the same list
			// given to the adapter.
			if (!"2".equals(p.getCheckState())) {
				Intent intent = new Intent(this, CarInfoActivity.class);
				intent.putExtra("entity", p);
				startActivity(intent);
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void onPostHandle(int flag, Object obj, boolean isFlag, int code) {
		super.onPostHandle(flag, obj, isFlag, code);
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}

		if (isFlag) {
			switch (flag) {
			case 295:
				VehicleListEntity vehicleListEntity = (VehicleListEntity) obj;
				// Replaces listInfo, so both the adapter and onItemClick use the fresh rows.
				listInfo = vehicleListEntity.getDriverCarEntityList();
				if (listInfo != null && listInfo.size() != 0) {
					if (listInfo.size() == 1
							&& !"2".equals(listInfo.get(0).getCheckState())) {

						// Because isOpened is static and only ever set to true, once the details
						// screen has been resumed this branch no longer auto-launches it and
						// changes nothing on screen.
						if (CarInfoActivity.isOpened) {

						} else {
							Intent intent = new Intent(this,
									CarInfoActivity.class);
							intent.putExtra("entity", listInfo.get(0));
							// The marker that enables the edit menu in CarInfoActivity.
							intent.putExtra("theone", "1");
							startActivity(intent);
							// Finishing here means back from the details screen skips this list.
							finish();
						}

					} else {
						info_come.setVisibility(View.VISIBLE);
						list_person.setVisibility(View.VISIBLE);
						no_tip.setVisibility(View.GONE);
						carBreakAdapter = new DriverCarAdapter(this, listInfo,
								httpManger);
						list_person.setAdapter(carBreakAdapter);
					}
				} else {
					// An empty success is final: no_tip is shown but tapping it will not retry.
					isClick = false;
					info_come.setVisibility(View.GONE);
					list_person.setVisibility(View.GONE);
					no_tip.setVisibility(View.VISIBLE);
				}
				break;
			case 132:
				MyMainFragment.isChange = true;
				// On a successful delete, the "my" fragment is flagged and the list is reloaded;
				// the result then drops into default, which does nothing.
				sendCarsList();
			default:
				break;
			}
		} else {
			switch (flag) {
			case 295:
				// On a failed load, rows already listed are kept; the error tip replaces them only
				// when nothing is shown.
				if (listInfo == null || listInfo.size() == 0) {
					isClick = true;
					text_tip.setText(getResources().getString(
							R.string.no_data_tip));
					info_come.setVisibility(View.GONE);
					list_person.setVisibility(View.GONE);
					no_tip.setVisibility(View.VISIBLE);
				}
				break;
			case 132:
				Toast.makeText(this, "删除失败！", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		}
	}

	private void sendCarsList() {
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("currDate", currDate);
		map.put("currNum", "");
		// The application's id number selects whose vehicles are returned.
		map.put("idNumber", IpApplication.getInstance().getIdNumber());
		map.put("ownernum", "");
		httpManger.httpRequest(295, map, true);
	}

	/**
	 * Any value other than "0" enters selection mode, but only if at least one row has a check
	 * state other than "2" and getIscuur other than "0"; otherwise nothing changes. For example,
	 * rows with states "2" and "1", the second with getIscuur "1", qualify through the second row.
	 * Both paths need carBreakAdapter, so this must be called only after a list was shown.
	 */
	public void setList(String isSlect) {
		boolean click = false;
		if (!"0".equals(isSlect)) {
			for (int i = 0; i < listInfo.size(); i++) {
				if ("2".equals(listInfo.get(i).getCheckState())
						|| "0".equals(listInfo.get(i).getIscuur())) {

				} else {
					click = true;
					break;
				}
			}

			if (click) {
				addOrUpdate.setVisibility(View.GONE);
				finish.setVisibility(View.VISIBLE);
				carBreakAdapter.setSelectState(isSlect);
				carBreakAdapter.notifyDataSetChanged();
			}
		} else {
			addOrUpdate.setVisibility(View.VISIBLE);
			finish.setVisibility(View.GONE);
			carBreakAdapter.setSelectState(isSlect);
			carBreakAdapter.notifyDataSetChanged();
		}
	}
}

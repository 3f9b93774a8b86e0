/*
 * Lists the driving licences linked to the user's ID number. Unless a "nodata" extra is given,
 * every onResume sends request 294, so the list reloads each time the screen returns. An empty
 * reply shows the tip panel. Tapping it opens BindLicenseActivity with type "0" and closes this
 * screen. A non-empty reply builds a new LicenseAdapter that shares httpManger. Events 12 and 132
 * are handled here even though this class does not send them.
 */
package com.ixlavik.intelligenceportal.activity.my.license;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.adapter.common.LicenseAdapter;
import com.ixlavik.intelligenceportal.model.my.traffic.LicenseEntity;
import com.ixlavik.intelligenceportal.model.my.traffic.LicenseListEntity;
import com.ixlavik.intelligenceportal.net.IpHttpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 驾照列表界面
 * 
 */
public class LicenseListActivity extends BaseActivity
		implements
			View.OnClickListener,
			AdapterView.OnItemClickListener {
	/**
	 * Replaced on every successful reply of event 294 rather than updated.
	 */
	private LicenseAdapter carLicenseAdapter;
	private ListView list_person;
	private RelativeLayout btn_left, no_tip;
	private TextView text_title;
	private IpHttpManager httpManger;
	private List<LicenseEntity> listInfo;
	private View btnView;
	private String currDate = "2199-12-31 00:00:00";
	private int PAGE_SIZE = 5;
	/**
	 * Read once in onCreate. A non-empty value turns off loading both there and in onResume.
	 */
	private String nodata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_licenselist);
		httpManger = new IpHttpManager(this, mHandler, this);
		initRes();
		
		nodata = this.getIntent().getStringExtra("nodata");
		// With the extra set, the tip panel shows without any request being sent.
		if(!TextUtils.isEmpty(nodata)){
			no_tip.setVisibility(View.VISIBLE);
			list_person.setVisibility(View.GONE);
		}
	}

	private void initRes() {
		btn_left = (RelativeLayout) findViewById(R.id.btn_left);
		text_title = (TextView) findViewById(R.id.text_title);
		list_person = (ListView) findViewById(R.id.list_person);
		no_tip = (RelativeLayout) findViewById(R.id.no_tip);

		listInfo = new ArrayList<LicenseEntity>();
		

		text_title.setText("驾照");
		text_title.setTextColor(
				getResources().getColor(R.color.white_abovebottom_txt));

		btn_left.setOnClickListener(this);
		no_tip.setOnClickListener(this);
		list_person.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_left :
				finish();
				break;
			case R.id.no_tip :
				// No licence bound yet: the bind screen (type "0") comes back to a fresh list.
				startActivity(new Intent(this, BindLicenseActivity.class).putExtra("type", "0"));
				finish();
				break;

			default :
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs after onCreate, so this is the first load as well as every reload.
		if(TextUtils.isEmpty(nodata)){
			sendVehicleList();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		
		}
	}

	/**
	 * Overrides the variant without errMsg. A failed reply only dismisses the dialog.
	 */
	@Override
	protected void onPostHandle(int event, Object data, boolean isSucess,
			int servicesType) {
		super.onPostHandle(event, data, isSucess, servicesType);
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		if (isSucess) {
			switch (event) {
				case 294 :
					LicenseListEntity infoList = (LicenseListEntity) data;
					listInfo = infoList.getdLicenseEntities();
					// A null list and an empty list are treated the same: the tip panel is shown
					// and no adapter is set.
					if (null == listInfo || listInfo.size() == 0) {
						list_person.setVisibility(View.GONE);
						no_tip.setVisibility(View.VISIBLE);
						return;
					}
					list_person.setVisibility(View.VISIBLE);
					no_tip.setVisibility(View.GONE);
					// The adapter is given the same httpManger, so the replies for events 12 and
					// 132, which this class never sends, arrive in this method.
					carLicenseAdapter = new LicenseAdapter(
							LicenseListActivity.this, listInfo,
							httpManger);
					list_person.setAdapter(carLicenseAdapter);
					break;
				case 12 :
					Toast.makeText(LicenseListActivity.this, "添加日程成功",
							Toast.LENGTH_LONG).show();
					break;
				case 132 :
					// A successful event 132 sends request 294 again to refresh the list.
					sendVehicleList();
					break;
				default :
					break;
			}
		}
	}

	private void sendVehicleList() {
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		Map<String, Object> filterMap = new HashMap<String, Object>();
		filterMap.put("currDate", currDate);
		// Unlike the bind request, no page size is sent here; currNum is left empty.
		filterMap.put("currNum", "");
		filterMap.put("idNumber", IpApplication.getInstance().getIdNumber());
		httpManger.httpRequest(294,
				filterMap, true);
	}

}

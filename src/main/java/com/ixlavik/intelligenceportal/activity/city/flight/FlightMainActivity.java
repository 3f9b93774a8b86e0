/*
 * Hosts the flight screen: a title bar with a back button, and a radio tab group that swaps one of
 * two fragments into the same container. The "fromvoice" extra picks the first fragment:
 * FlightDynamicFragment normally, FlightStatusWebFragment when the extra is true. Each tab change
 * builds a new fragment, replaces the container's contents and recolors the two tabs.
 */
package com.ixlavik.intelligenceportal.activity.city.flight;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;

public class FlightMainActivity extends BaseActivity implements
		OnClickListener, OnCheckedChangeListener {

	RelativeLayout backLayout;
	RadioGroup tabGroup;

	private FragmentManager mFragmentManager;
	/** Fragment布局事物 **/
	private FragmentTransaction fragmentTransaction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flight_main);
		// Fetched before initView, which commits the first fragment transaction.
		mFragmentManager = getSupportFragmentManager();
		initView();
	}

	void initView() {
		TextView titleName = (TextView) findViewById(R.id.title_name);
		backLayout = (RelativeLayout) findViewById(R.id.btn_left);
		tabGroup = (RadioGroup) findViewById(R.id.radioGroup);
		titleName.setText("航班查询");
		titleName.setTextColor(getResources().getColor(R.color.flight_title_color));
		setEvent();
		// Defaults to false when the extra is missing, so the list fragment is shown.
		boolean isFromVoice = getIntent().getBooleanExtra("fromvoice", false);

		if (!isFromVoice) {
			FlightDynamicFragment flightfragment = new FlightDynamicFragment();
			fragmentTransaction = mFragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.frameLayout_fragment_city,
					flightfragment);
			fragmentTransaction.commit();
		} else {
			// Only the voice path sets tab colors here, highlighting radio_flight to match the web
			// fragment it loads.
			RadioButton radFlight = (RadioButton) findViewById(R.id.radio_flight);
			RadioButton radKey = (RadioButton) findViewById(R.id.radio_key);
			radFlight.setTextColor(getResources().getColor(R.color.tab_color));
			radKey.setTextColor(getResources().getColor(R.color.tab_normal_color));
			FlightStatusWebFragment systeamFragment = new FlightStatusWebFragment();
			fragmentTransaction = mFragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.frameLayout_fragment_city,
					systeamFragment);
			fragmentTransaction.commit();
		}

	}

	/**
	 * 绑定事件
	 */
	void setEvent() {
		backLayout.setOnClickListener(this);
		tabGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		}
	}

	/**
	 * Each change creates a new fragment instance, and replace drops the previous one, so switch
	 * side and list content start fresh after every tab change.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radio_key:
			// The checked radio_key button is highlighted and radio_flight dimmed; the local names
			// are swapped relative to the ids they hold.
			RadioButton radFlight = (RadioButton) findViewById(checkedId);
			RadioButton radKey = (RadioButton) findViewById(R.id.radio_flight);
			radFlight.setTextColor(getResources().getColor(R.color.tab_color));
			radKey.setTextColor(getResources().getColor(R.color.tab_normal_color));
			FlightDynamicFragment systeamFragment = new FlightDynamicFragment();
			fragmentTransaction = mFragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.frameLayout_fragment_city,
					systeamFragment);
			fragmentTransaction.commit();
			break;
		case R.id.radio_flight:
			// Reuses the locals declared in the previous case; here the checked radio_flight gets
			// tab_color and radio_key is dimmed.
			radFlight = (RadioButton) findViewById(checkedId);
			radKey = (RadioButton) findViewById(R.id.radio_key);
			radFlight.setTextColor(getResources().getColor(R.color.tab_color));
			radKey.setTextColor(getResources().getColor(R.color.tab_normal_color));
			FlightStatusWebFragment disFragment = new FlightStatusWebFragment();
			fragmentTransaction = mFragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.frameLayout_fragment_city,
					disFragment);
			fragmentTransaction.commit();
			break;
		}
	}

}

/*
 * Hosts the remote screen: a title bar with a back button and a row of mode buttons above a single
 * fragment container. The smart-mode fragment is loaded first. Clicking the smart or key mode
 * button builds a new fragment and swaps it into the container with replace, so only one mode's
 * fragment is shown at a time.
 */
package com.ixlavik.intelligenceportal.activity.family.tv;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.BaseFragment;
import com.ixlavik.intelligenceportal.R;

public class TvCtrlerMainActivity extends BaseActivity implements
		OnClickListener {
	TextView title;
	RelativeLayout backLayout;
	LinearLayout firstLLayout, secondLLayout, thirdLLayout;

	private FragmentManager mFragmentManager;
	private FragmentTransaction fragmentTransaction;
	BaseFragment smartModelFragment;
	BaseFragment keyModelFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tv_ctrler_layout);
		init();
	}

	void init() {
		initView();
		initEvent();
		// Must be set before startFragment below uses it.
		mFragmentManager = getSupportFragmentManager();
		title.setText("家园-智能遥控器");
		title.setTextColor(getResources().getColor(R.color.title_white_color));
		smartModelFragment = new TvCtrlerSmartModelMainFragment();
		// The screen opens in smart mode.
		startFragment(smartModelFragment);
	}

	void initView() {
		title = (TextView) findViewById(R.id.title_tv);
		backLayout = (RelativeLayout) findViewById(R.id.back_layout);
		firstLLayout = (LinearLayout) findViewById(R.id.tv_ctrler_smart_model_button);
		secondLLayout = (LinearLayout) findViewById(R.id.tv_ctrler_Library_model_button);
		thirdLLayout = (LinearLayout) findViewById(R.id.tv_ctrler_key_model_button);
	}

	void initEvent() {
		backLayout.setOnClickListener(this);
		firstLLayout.setOnClickListener(this);
		secondLLayout.setOnClickListener(this);
		thirdLLayout.setOnClickListener(this);
	}

	private void startFragment(BaseFragment fragment) {
		fragmentTransaction = mFragmentManager.beginTransaction();
		// replace removes whatever fragment the container held, so each switch drops the previous
		// mode's state.
		fragmentTransaction.replace(R.id.tv_ctrler_frameLayout, fragment);
		// Committed without adding to the back stack, so pressing back does not return to the
		// previous mode.
		fragmentTransaction.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.tv_ctrler_smart_model_button:
			// A new instance on each click, so returning to a mode starts it from scratch.
			smartModelFragment = new TvCtrlerSmartModelMainFragment();
			startFragment(smartModelFragment);
			break;
		case R.id.tv_ctrler_key_model_button:
			keyModelFragment = new TvCtrlerKeyModelFragment();
			startFragment(keyModelFragment);
			break;
		}
	}

}

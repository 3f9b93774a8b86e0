/*
 * Shows the help and feedback screen from a fixed layout, sets its title text, and closes the
 * activity when the back area is tapped.
 */
package com.ixlavik.intelligenceportal.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;

/**
 * 帮助与反馈
 */
public class SettingFaqActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 返回
	 */
	private RelativeLayout btn_left;
	/**
	 * title标题
	 */
	private TextView titleName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_faq_layout);
		initView();
		setListener();
	}

	private void initView() {

		btn_left = (RelativeLayout) findViewById(R.id.btn_left);
		titleName = (TextView) findViewById(R.id.tv_topTitle);
		titleName.setText(R.string.set_title_faq);
	}

	private void setListener() {
		btn_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back area is given this listener, so the single case covers every click that
		// can arrive here; any other id would fall through and do nothing.
		switch (v.getId()) {

		case R.id.btn_left:
			finish();
			break;

		}
	}
}

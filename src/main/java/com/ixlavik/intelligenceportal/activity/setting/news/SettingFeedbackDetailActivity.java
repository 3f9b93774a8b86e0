/*
 * Shows one feedback entry: it reads the title, time and content extras from the launching Intent
 * into three text views, and the back button finishes the screen.
 */
package com.ixlavik.intelligenceportal.activity.setting.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;

/**
 * 反馈详情
 */
public class SettingFeedbackDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout btn_left;
	private TextView titleName;
	private Intent intent;
	private TextView feedback_title, feedback_time, feedback_content;
	private String title, time, content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_feedback_detail);
		// The views must be looked up before the extras are written into them below.
		initView();
		setListener();
		intent = getIntent();
		// The keys must match those the feedback list puts: "title", "time" and "content". A
		// missing extra yields null.
		title = intent.getStringExtra("title");
		time = intent.getStringExtra("time");
		content = intent.getStringExtra("content");
		feedback_title.setText(title);
		feedback_time.setText(time);
		feedback_content.setText(content);

	}

	private void initView() {
		btn_left = (RelativeLayout) findViewById(R.id.btn_left);
		titleName = (TextView) findViewById(R.id.titleName);
		feedback_title = (TextView) findViewById(R.id.feedback_title);
		feedback_time = (TextView) findViewById(R.id.feedback_time);
		feedback_content = (TextView) findViewById(R.id.feedback_content);
		titleName.setText("反馈详情");
		titleName.setTextColor(getResources().getColor(R.color.black));
	}

	private void setListener() {
		btn_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;

		default:
			break;
		}
	}
}

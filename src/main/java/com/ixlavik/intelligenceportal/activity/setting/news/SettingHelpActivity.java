/*
 * Help menu with rows for feedback, about and grading, plus a back button; every click passes
 * through ClickGuard first. The feedback row chooses its target by the user's real-name state: "0"
 * opens the feedback list, and any other value opens the feedback form.
 */
package com.ixlavik.intelligenceportal.activity.setting.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.setting.SettingAboutActivity;
import com.ixlavik.intelligenceportal.activity.setting.SettingFeedbackActivity;
import com.ixlavik.intelligenceportal.utils.ClickGuard;

/**
 * 帮助
 * 
 */
public class SettingHelpActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout btn_left;
	private TextView titleName;
	private Context context;
	private RelativeLayout feedback_manage, set_grade, about_manage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_help);
		context = SettingHelpActivity.this;
		initView();
		setListener();
	}

	private void setListener() {
		btn_left.setOnClickListener(this);
		feedback_manage.setOnClickListener(this);
		set_grade.setOnClickListener(this);
		about_manage.setOnClickListener(this);
	}

	private void initView() {
		btn_left = (RelativeLayout) findViewById(R.id.btn_left);
		titleName = (TextView) findViewById(R.id.titleName);
		feedback_manage = (RelativeLayout) findViewById(R.id.feedback_manage);
		set_grade = (RelativeLayout) findViewById(R.id.set_grade);
		about_manage = (RelativeLayout) findViewById(R.id.about_manage);
		titleName.setText("帮助");
		titleName.setTextColor(getResources().getColor(R.color.black));
	}

	@Override
	public void onClick(View v) {
		// Taps for which ClickGuard reports a repeat are ignored, so one quick double tap cannot
		// open a screen twice.
		if (!ClickGuard.isRepeatedTap()) {
			switch (v.getId()) {
			case R.id.btn_left:
				finish();
				break;
			case R.id.feedback_manage:
				String realNameState = IpApplication.getInstance()
						.getRealNameState();
				// "0".equals also handles a null state, which then falls to the else branch.
				// Example: a state of "1" or null opens SettingFeedbackActivity, while "0" opens
				// SettingFeedbackListActivity.
				if ("0".equals(realNameState)) {
					Intent I = new Intent(SettingHelpActivity.this,
							SettingFeedbackListActivity.class);
					startActivity(I);
				} else {
					Intent I = new Intent(SettingHelpActivity.this,
							SettingFeedbackActivity.class);
					startActivity(I);
				}
				break;
			case R.id.about_manage:
				// Opens the about screen. Each tap that passes the guard starts a new instance.
				Intent f = new Intent(SettingHelpActivity.this,
						SettingAboutActivity.class);
				startActivity(f);
				break;

			default:
				break;
			}
		}
	}

}

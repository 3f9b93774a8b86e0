/*
 * Shows a tip screen before the medical report list opens. It has two checkboxes whose states
 * persist in preferences as "0"/"1" strings under "isRemember" and "isNext". initView restores
 * both boxes, writing "0" when a key is absent, and setListener wires the back and detail buttons.
 * Pressing detail shows the inherited progress dialog for about 1.5 s, then checks whether an
 * external reader package is installed. If it is, the states are saved and DocReportMainActivity
 * starts; if not, makeDialogTips offers a download or a way to continue that saves the same states
 * first.
 */
package com.ixlavik.intelligenceportal.activity.city.docreport;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.PreferenceUtils;

public class DocReportTipActivity extends BaseActivity implements
		OnClickListener {

	Context context;
	private Intent intent;
	private RelativeLayout btn_left;
	private TextView titleName;
	private TextView click_download;
	private Button check_detail;

	CheckBox check_one;
	CheckBox check_two;
	private RelativeLayout choose_check;

	private IpHttpManager http;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_tip);
		context = this;
		intent = getIntent();
		http = new IpHttpManager(this, mHandler, this);
		initView();
		setListener();
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		btn_left = (RelativeLayout) this.findViewById(R.id.btn_left);
		titleName = (TextView) this.findViewById(R.id.title_name);
		check_one = (CheckBox) this.findViewById(R.id.check_one);
		check_two = (CheckBox) this.findViewById(R.id.check_two);
		choose_check = (RelativeLayout) this.findViewById(R.id.choose_check);
		check_detail = (Button) this.findViewById(R.id.check_detail);
		click_download = (TextView) this.findViewById(R.id.click_download);
		titleName.setText("医检报告");
		titleName.setTextColor(getResources().getColor(R.color.title_text_color));
		click_download.setVisibility(View.GONE);
		// The checkbox row stays visible only when the real-name state is exactly "0"; any other
		// value, including null, hides it.
		if (!"0".equals(IpApplication.getInstance().getRealNameState())) {
			choose_check.setVisibility(View.GONE);

		}
		String chooRem = (String) PreferenceUtils.getPreference(context,
				"String", "isRemember");
		String isNext = (String) PreferenceUtils.getPreference(context,
				"String", "isNext");
		// A missing or empty value is treated like "0": the key is written as "0" and the box
		// stays unchecked; any value other than "0", such as "1", checks it.
		if (TextUtils.isEmpty(chooRem)) {
			PreferenceUtils
					.setPreference(context, "isRemember", "0");
			check_one.setChecked(false);
		} else if ("0".equals(chooRem)) {
			check_one.setChecked(false);
		} else {
			check_one.setChecked(true);
		}
		// Same rule as above, applied to the "isNext" key and the second box.
		if (TextUtils.isEmpty(isNext)) {
			PreferenceUtils.setPreference(context, "isNext",
					"0");
			check_two.setChecked(false);
		} else if ("0".equals(isNext)) {
			check_two.setChecked(false);
		} else {
			check_two.setChecked(true);
		}
		
	}

	private void setListener() {
		btn_left.setOnClickListener(this);
		check_detail.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.check_detail:
			// Shows the dialog only when it exists and is not already showing.
			if (null != mPopupDialog && !mPopupDialog.isShowing()) {
				mPopupDialog.show();
			}

			// 1500 ms total with 1000 ms ticks; onTick does nothing, so only onFinish matters, and
			// it runs about 1.5 s after the tap.
			new CountDownTimer(1500, 1000) {
				public void onTick(long millisUntilFinished) {
				}

				public void onFinish() {
					if (null != mPopupDialog && mPopupDialog.isShowing()) {
						mPopupDialog.dismiss();
					}

					// The installed-reader check happens after the delay, so installing or
					// removing the app while waiting changes which branch runs.
					if (!isExistApk("com.founder.apabi.reader")) {
						makeDialogTips();
					} else {
						// 已安装阅读器
						if (check_one.isChecked()) {
							// Stored as "1"/"0" so that initView can restore the box the next time
							// this screen opens.
							PreferenceUtils.setPreference(context,
									"isRemember", "1");
						} else {
							PreferenceUtils.setPreference(context,
									"isRemember", "0");
						}
						if (check_two.isChecked()) {
							PreferenceUtils.setPreference(context,
									"isNext", "1");

						} else {
							PreferenceUtils.setPreference(context,
									"isNext", "0");
						}
						Intent intent = new Intent(DocReportTipActivity.this,
								DocReportMainActivity.class);
						startActivity(intent);
					}
				}
			}.start();
			break;
		default:
			break;
		}
	}

	/**
	 * Returns true only when the package manager finds the given name; flags 0 asks for no extra
	 * info, and NameNotFoundException is logged and turned into false.
	 */
	final boolean isExistApk(String packagename) {
		PackageInfo packageInfo;
		try {
			packageInfo = getPackageManager().getPackageInfo(packagename, 0);
		} catch (PackageManager.NameNotFoundException e) {
			packageInfo = null;
			e.printStackTrace();
		}
		if (packageInfo == null) {
			return false;
		} else {
			return true;
		}
	}

	final void makeDialogTips() {
		// A full-screen translucent dialog with no title; touching outside does not close it, so
		// the user must press one of its two buttons.
		final Dialog dialog = new Dialog(context,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setCanceledOnTouchOutside(false);
		View layout = LayoutInflater.from(context).inflate(
				R.layout.dialog_ticket_record_cancel, null);
		dialog.setContentView(layout);
		Button download = (Button) layout.findViewById(R.id.gridview_dialog_ok);
		Button cancel = (Button) layout.findViewById(R.id.gridview_dialog_cancel);
		
		download.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Dismisses first, then hands the fixed APK address to any app that handles
				// ACTION_VIEW for it, typically a browser.
				Uri uri = Uri
						.parse("https://gdown.baidu.com/data/wisegame/6e0101a39f0e1e0b/ApabiReader_36.apk");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);

			}
		});
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel does not stop the flow: it saves both checkbox states exactly as the
				// installed path does and still opens DocReportMainActivity.
				if (check_one.isChecked()) {
					PreferenceUtils.setPreference(context,
							"isRemember", "1");
				} else {
					PreferenceUtils.setPreference(context,
							"isRemember", "0");
				}
				if (check_two.isChecked()) {
					PreferenceUtils.setPreference(context,
							"isNext", "1");

				} else {
					PreferenceUtils.setPreference(context,
							"isNext", "0");
				}

				Intent intent = new Intent(DocReportTipActivity.this,
						DocReportMainActivity.class);
				startActivity(intent);
				dialog.dismiss();
			}

		});
		dialog.show();
	}
}

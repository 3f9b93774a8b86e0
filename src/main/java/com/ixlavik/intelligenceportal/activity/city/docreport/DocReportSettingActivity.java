/*
 * Shows and saves two on/off settings for the report lookup, stored as the strings "1" or "0"
 * under the preference keys "isRemember" and "isNext". initView reads both keys, writes "0" for
 * any key that is missing, and sets check_one and check_two to match. The boxes' states are
 * written back when the user leaves through the back key or the title-bar button, and before
 * check_detail starts DocReportMainActivity. DocReportMainActivity reads "isRemember" to decide
 * whether to send its follow-up request. A download link and a tips dialog point to the reader
 * package that isExistApk looks for.
 */
package com.ixlavik.intelligenceportal.activity.city.docreport;

import android.annotation.SuppressLint;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.PreferenceUtils;

public class DocReportSettingActivity extends BaseActivity implements View.OnClickListener {
	Context context;
	private IpHttpManager http;
	private Intent intent;
	private RelativeLayout btn_left;
	private TextView titleName;
	private Button check_detail;
	private RelativeLayout choose_check;
	private TextView click_download;
	/**
	 * check_one mirrors "isRemember" and check_two mirrors "isNext".
	 */
	CheckBox check_one;
	CheckBox check_two;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doc_report_setting);
		context = this;
		intent = getIntent();
		http = new IpHttpManager(this, mHandler, this);
		initView();
		setListener();
	}

	private void initView() {
		btn_left = (RelativeLayout) findViewById(R.id.btn_left);
		titleName = (TextView) findViewById(R.id.title);
		check_one = (CheckBox) findViewById(R.id.check_one);
		check_two = (CheckBox) findViewById(R.id.check_two);
		choose_check = (RelativeLayout) findViewById(R.id.choose_check);
		click_download = (TextView) findViewById(R.id.click_download);
		check_detail = (Button) findViewById(R.id.check_detail);
		// The button is hidden from the start, so its click handler below runs only if something
		// makes it visible.
		check_detail.setVisibility(View.GONE);
		titleName.setText("设置");
		titleName.setTextColor(getResources().getColor(R.color.white));
		// The same real-name rule as the main screen applies: the checkbox group shows only when
		// the state is "0". GONE here also frees its space.
		if (!"0".equals(IpApplication.getInstance().getRealNameState()))
			choose_check.setVisibility(View.GONE);
		String str = (String) PreferenceUtils.getPreference(context, "String",
				"isRemember");
		String str2 = (String) PreferenceUtils.getPreference(context, "String", "isNext");
		// A missing value is saved as "0", so later reads, such as the main screen's isRemember
		// check, find a set value. Any stored value other than "0" counts as checked.
		if (TextUtils.isEmpty(str)) {
			PreferenceUtils.savePreference(context, "isRemember", "0");
			check_one.setChecked(false);
		} else {
			if ("0".equals(str))
				check_one.setChecked(false);
			else
				check_one.setChecked(true);
		}
		if (TextUtils.isEmpty(str2)) {
			PreferenceUtils.savePreference(context, "isNext", "0");
			check_two.setChecked(false);
		} else {
			if ("0".equals(str2))
				check_two.setChecked(false);
			else
				check_two.setChecked(true);
		}
	}

	private void setListener() {
		btn_left.setOnClickListener(this);
		check_detail.setOnClickListener(this);
		click_download.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// Saving before super.onBackPressed keeps the user's choice even though the activity is
		// about to finish.
		if (check_one.isChecked())
			PreferenceUtils.savePreference(context, "isRemember", "1");
		else
			PreferenceUtils.savePreference(context, "isRemember", "0");
		if (check_two.isChecked())
			PreferenceUtils.savePreference(context, "isNext", "1");
		else
			PreferenceUtils.savePreference(context, "isNext", "0");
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
			// This repeats the save in onBackPressed, because the title-bar button calls finish
			// directly and does not pass through onBackPressed.
			if (check_one.isChecked())
				PreferenceUtils.savePreference(context, "isRemember", "1");
			else
				PreferenceUtils.savePreference(context, "isRemember", "0");
			if (check_two.isChecked())
				PreferenceUtils.savePreference(context, "isNext", "1");
			else
				PreferenceUtils.savePreference(context, "isNext", "0");
			this.finish();
			break;
		case R.id.check_detail:
			if (null != mPopupDialog && !mPopupDialog.isShowing()) {
				mPopupDialog.show();
			}
			// The timer runs 1500 ms with 1000 ms ticks. onTick does nothing, so the popup simply
			// stays up for about 1.5 s before onFinish runs.
			new CountDownTimer(1500, 1000) {

				@Override
				public void onTick(long millisUntilFinished) {
				}

				@Override
				public void onFinish() {
					if (null != mPopupDialog && mPopupDialog.isShowing()) {
						mPopupDialog.dismiss();
					}
					if (!isExistApk("com.founder.apabi.reader")) {
						makeDialogTips();
					} else {
						if (check_one.isChecked())
							PreferenceUtils.savePreference(context, "isRemember", "1");
						else
							PreferenceUtils.savePreference(context, "isRemember", "0");
						if (check_two.isChecked())
							PreferenceUtils.savePreference(context, "isNext", "1");
						else
							PreferenceUtils.savePreference(context, "isNext", "0");
						// Preferences are saved first, so the main screen sees the current
						// "isRemember" when it handles its search result.
						startActivity(new Intent(DocReportSettingActivity.this,
								DocReportMainActivity.class));
					}
				}
			}.start();
			break;
		case R.id.click_download:
			Uri uri = Uri
					.parse("https://gdown.baidu.com/data/wisegame/6e0101a39f0e1e0b/ApabiReader_36.apk");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			break;

		}
	}

	/**
	 * Returns false when getPackageInfo throws NameNotFoundException for the package, and true
	 * when package info comes back.
	 */
	@SuppressWarnings("unchecked")
	final boolean isExistApk(String packageName) {
		PackageInfo p = null;
		try {

			PackageManager s = getPackageManager();

			p = s.getPackageInfo(packageName, 0);

		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();

		}

		return p != null ? true : false;

	}

	/**
	 * Unlike the main screen's version, confirm here saves only "isRemember", not "isNext", before
	 * opening DocReportMainActivity. Touching outside does not close the dialog.
	 */
	@SuppressLint("InflateParams")
	final void makeDialogTips() {
		final Dialog dialog = new Dialog(context,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setCanceledOnTouchOutside(false);
		final LayoutInflater inflater = LayoutInflater.from(this.context);
		final View view = inflater.inflate(R.layout.dialog_tips_title, null);
		dialog.setContentView(view);
		Button btn_cannel = (Button) view.findViewById(R.id.btn_cannel);
		Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
		// btn_cannel dismisses the dialog and opens the download URL with ACTION_VIEW instead of
		// going on.
		btn_cannel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				Uri uri = Uri
						.parse("https://gdown.baidu.com/data/wisegame/6e0101a39f0e1e0b/ApabiReader_36.apk");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (check_one.isChecked())
					PreferenceUtils.savePreference(context, "isRemember", "1");
				else
					PreferenceUtils.savePreference(context, "isRemember", "0");
				startActivity(new Intent(DocReportSettingActivity.this,
						DocReportMainActivity.class));
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}

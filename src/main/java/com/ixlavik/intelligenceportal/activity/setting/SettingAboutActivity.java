/*
 * Drives the "About" screen. It shows the installed version name and labels whether
 * IpApplication.serverVersionCode is newer than the local code. Which rows respond is set in
 * setListener, which must run after initView because it reads that label. Tapping the update row
 * sends request 544; onPostHandle stores the server version and either opens UpdDialogActivity or
 * shows a toast saying no update is needed. The phone row opens a confirmation dialog, and its
 * primary button places the call. ClickGuard drops repeated taps.
 */
package com.ixlavik.intelligenceportal.activity.setting;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.GuideActivity;
import com.ixlavik.intelligenceportal.activity.newregister.ProtocolActivity;
import com.ixlavik.intelligenceportal.activity.updateapp.UpdDialogActivity;
import com.ixlavik.intelligenceportal.components.ConfirmTipDialog;
import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.listener.ClickCallback;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.ClickGuard;

import org.json.JSONObject;

/**
 * 关于页面
 */
public class SettingAboutActivity extends BaseActivity implements
		OnClickListener {
	private RelativeLayout set_grade;
	private RelativeLayout about_welcome;
	private RelativeLayout function_introduce;
	private RelativeLayout update_manage;
	private RelativeLayout guide_view;
	private RelativeLayout protocol_view;
	private RelativeLayout btn_left;
	/**
	 * Visible only when the update row has a click listener.
	 */
	private ImageView update_arrow_right;
	private TextView titleName;
	private RelativeLayout phone_rel;
	private TextView phone_num;
	private TextView about_version;
	private TextView version_detail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initView();
		setListener();
	}

	private void initView() {
		set_grade = (RelativeLayout) findViewById(R.id.set_grade);
		about_welcome = (RelativeLayout) findViewById(R.id.about_welcome);
		function_introduce = (RelativeLayout) findViewById(R.id.function_introduce);
		update_manage = (RelativeLayout) findViewById(R.id.update_manage);
		guide_view = (RelativeLayout) findViewById(R.id.guide_view);
		protocol_view = (RelativeLayout) findViewById(R.id.protocol_view);
		update_arrow_right = (ImageView) findViewById(R.id.update_arrow_right);
		btn_left = (RelativeLayout) findViewById(R.id.btn_left);
		phone_rel = (RelativeLayout) findViewById(R.id.phone_rel);
		phone_num = (TextView) findViewById(R.id.phone_num);
		titleName = (TextView) findViewById(R.id.tv_title);
		about_version = (TextView) findViewById(R.id.about_version);
		version_detail = (TextView) findViewById(R.id.version_detail);
		// about_title is shared with the cloud part's about screen, which fills in its %s
		titleName.setText(getString(R.string.about_title, getString(R.string.app_name)));
		titleName.setTextColor(this.getResources().getColor(R.color.title_text));

		try {
			// Only versionName is read from the package info; if the lookup fails, about_version
			// keeps its layout text.
			String Version = getPackageManager().getPackageInfo(
					getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
			about_version.setText("V " + Version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// For example, a local code of 3 against a server code of 4 shows "版本需要更新" in the hint
		// colour; equal codes show "已是最新版本".
		if (IpApplication.versionCode < IpApplication.serverVersionCode) {
			version_detail.setTextColor(getResources().getColor(
					R.color.hint_text));
			version_detail.setText("版本需要更新");
		} else {
			version_detail.setText("已是最新版本");
		}

	}

	private void setListener() {
		set_grade.setOnClickListener(this);
		about_welcome.setOnClickListener(this);
		function_introduce.setOnClickListener(this);
		guide_view.setOnClickListener(this);
		protocol_view.setOnClickListener(this);
		// This checks the literal text set in initView, so editing either string changes whether
		// the update row becomes clickable.
		if (!"已是最新版本".equals(version_detail.getText().toString())) {
			update_manage.setOnClickListener(this);
			update_arrow_right.setVisibility(View.VISIBLE);
		} else {
			update_arrow_right.setVisibility(View.INVISIBLE);
		}
		phone_rel.setOnClickListener(this);

		btn_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (!ClickGuard.isRepeatedTap()) {
			switch (v.getId()) {
			// These three rows have listeners but no action.
			case R.id.set_grade:
				break;
			case R.id.about_welcome:
				break;
			case R.id.btn_left:
				finish();
				break;
			case R.id.function_introduce:
				break;
			case R.id.update_manage:
				// The reply is handled in onPostHandle under code 544.
				IpHttpManager http = new IpHttpManager(this, mHandler);
				http.httpRequest(544, null);
				break;
			case R.id.guide_view:
				Intent guideintent = new Intent(this, GuideActivity.class);
				guideintent.putExtra("isagain", "1");
				startActivity(guideintent);
				break;
			case R.id.protocol_view:
				Intent protocolIntent = new Intent(this, ProtocolActivity.class);
				startActivity(protocolIntent);
				break;
			case R.id.phone_rel:
				// The number dialed is whatever phone_num currently displays.
				callPhone(phone_num.getText().toString());

				break;
			default:
				break;
			}
		}

	}

	@Override
	protected void onPostHandle(int methed, Object obj, boolean success,
			int status) {
		super.onPostHandle(methed, obj, success, status);
		if (success) {
			switch (methed) {
			case 544:

				// Missing keys give "" from optString and NaN from optDouble; a NaN curVersion
				// makes the comparison below false, so the "latest version" toast is shown.
				JSONObject versionjObject = (JSONObject) obj;
				String version_url = versionjObject
						.optString("downloadpath");
				double version_code = versionjObject
						.optDouble("curVersion");
				// The new value is stored globally, but this screen's label and listeners are not
				// refreshed until it is created again.
				IpApplication.serverVersionCode = version_code;// 这里只是对服务器最新版本号赋个值而已
				String remark = versionjObject.optString("remark");
				String versionName = versionjObject
						.optString("versionName");
				String upgradeFlag = versionjObject
						.optString("upgradeFlag");
				// For example, local 5 against server 6.0 opens the update dialog with the four
				// extras, while server 5.0 only shows the toast.
				if (IpApplication.versionCode < version_code) {
					Intent intent = new Intent(this, UpdDialogActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("remark", remark);
					intent.putExtra("url", version_url);
					intent.putExtra("upgradeFlag", upgradeFlag);
					intent.putExtra("versionName", versionName);
					startActivity(intent);
				} else {
					Toast.makeText(this, "你当前是最新版本，无需更新", Toast.LENGTH_SHORT)
							.show();
				}
				break;

			default:
				break;
			}
		} else {
			switch (methed) {
			case 544:
				Toast.makeText(this, "请求最新的版本信息失败", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}

		}

	}

	private void callPhone(final String phoneNum) {
		// Only the primary (call) button gets a callback; the cancel button just closes the
		// dialog.
		ConfirmTipDialog ctd = ConfirmTipDialog.newInstance("提示", getResources()
				.getString(R.string.call_person),"取 消", getResources().getString(
				R.string.call));
		ctd.show(getSupportFragmentManager(), "");
		ctd.setPrimaryCallback(new ClickCallback() {
			@Override
			public void Onclick() {
				// The number is checked only after the user confirms, so an empty number produces
				// a toast instead of a call.
				if (null == phoneNum || "".equals(phoneNum)) {
					Toast.makeText(SettingAboutActivity.this, "无法获得电话号码",
							Toast.LENGTH_LONG).show();
					return;
				} else {
					// The flag is set just before the call intent is started.
					AppFlags.callingPhone = true;
					// ACTION_CALL dials straight away rather than opening the dialer, which needs
					// the CALL_PHONE permission.
					Intent intent = new Intent(Intent.ACTION_CALL,
							Uri.parse("tel:" + phoneNum));
					startActivity(intent);
				}
			}
		});
	}

}

/*
 * Screen for changing the phone number. It shows the number stored in IpApplication and, after a
 * confirm dialog, calls the number held in the phone_num view. If the direct call throws a
 * SecurityException, the dialer opens instead, and an empty number shows a toast.
 */
package com.ixlavik.intelligenceportal.activity.setting.news;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.components.ConfirmTipDialog;
import com.ixlavik.intelligenceportal.listener.ClickCallback;
import com.ixlavik.intelligenceportal.utils.ClickGuard;

/*
 * 修改手机号提示拨打电话页面
 */
public class SettingModPhoneActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleName;
	private RelativeLayout btn_left;
	private RelativeLayout call_phone;
	private TextView c_phone_num;
	private TextView phone_num;
	private RelativeLayout whole;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_mod_phone);
		context = this;
		initView();
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private void setListener() {
		btn_left.setOnClickListener(this);
		call_phone.setOnClickListener(this);

	}

	private void initView() {
		btn_left = (RelativeLayout) findViewById(R.id.btn_left);
		titleName = (TextView) findViewById(R.id.title_name);
		call_phone = (RelativeLayout) findViewById(R.id.call_phone);
		c_phone_num = (TextView) findViewById(R.id.c_phone_num);
		phone_num = (TextView) findViewById(R.id.phone_num);
		whole = (RelativeLayout) findViewById(R.id.whole);
		titleName.setText("修改手机号");
		titleName.setTextColor(getResources().getColor(R.color.titleText));
		// c_phone_num shows the user's own number; phone_num is not set here and keeps its layout
		// text, which is the number that gets dialed.
		c_phone_num.setText(IpApplication.getInstance().getTelPhone());

	}

	@Override
	public void onClick(View v) {
		if (!ClickGuard.isRepeatedTap()) {
			switch (v.getId()) {
			case R.id.btn_left:
				finish();
				break;
			case R.id.call_phone:
				// The number is read from the view at tap time and captured as final for use in
				// the dialog callback.
				callPhone(phone_num.getText().toString());
				break;
			}
		}
	}

	private void callPhone(final String phoneNum) {
		ConfirmTipDialog confirmTipDialog = ConfirmTipDialog.newInstance("提示",
				getResources().getString(R.string.alert_call_phone_msg), "取 消", getResources()
				        .getString(R.string.dialog_ok));
		confirmTipDialog.show(getSupportFragmentManager(), "");
		confirmTipDialog.setPrimaryCallback(new ClickCallback() {
			
			@Override
			public void Onclick() {
				// A null or empty number never reaches the intent; a toast is shown instead.
				if (null != phoneNum && !"".equals(phoneNum)) {
					// isCalling is set before the call starts, so it is true whether the direct
					// call or the dialer fallback opens.
					AppFlags.isCalling = true;
					Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
					try {
						startActivity(call);
					} catch (SecurityException e) {
						// Without the permission the dialer is opened with the number filled in.
						startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum)));
					}
				} else {
					Toast.makeText(SettingModPhoneActivity.this, "无法获得电话号码", Toast.LENGTH_LONG).show();
				}
				
			}
		});

	}

}

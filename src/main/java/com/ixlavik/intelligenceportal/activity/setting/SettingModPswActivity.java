/*
 * Changes the account password. The user enters the current password and the new one twice; the
 * input is checked locally and then sent as request 291. onClick first consults ClickGuard, then
 * validates and submits while the busy dialog shows. onPostHandle dismisses the dialog and, on
 * success, toasts, updates the stored password in the "spName" preferences when the remember flag
 * allows it, and closes. The text_ fields keep the last submitted values so onPostHandle can reuse
 * the new password after the response arrives.
 */
package com.ixlavik.intelligenceportal.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.config.AppConfig;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.AesUtil;
import com.ixlavik.intelligenceportal.utils.ClickGuard;
import com.ixlavik.intelligenceportal.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 安全中心-修改密码
 */
public class SettingModPswActivity extends BaseActivity implements
		View.OnClickListener {

	private Context context;

	/**
	 * 记住密码
	 */
	private int blnRemindPas;

	/**
	 * 返回
	 */
	private RelativeLayout btn_left;
	/**
	 * title标题
	 */
	private TextView titleName;

	/**
	 * 当前密码输入框
	 */
	private EditText current_psw;

	/**
	 * 新密码输入框
	 */
	private EditText new_psw;

	/**
	 * 确认新密码输入框
	 */
	private EditText confirm_new_psw;

	/**
	 * 确认修改密码
	 */
	private Button confirm_mod_psw;

	/**
	 * 当前密码
	 */
	private String text_current_psw;

	/**
	 * 新密码
	 */
	private String text_new_psw;

	/**
	 * 确认新密码
	 */
	private String text_confirm_new_psw;

	private IpHttpManager http;

	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_personal_mod_psw_layout);
		context = this;
		initView();
		setListener();

		sp = getSharedPreferences("spName", Activity.MODE_PRIVATE);

		http = new IpHttpManager(this, mHandler);
	}

	private void initView() {

		btn_left = (RelativeLayout) findViewById(R.id.btn_left);
		titleName = (TextView) findViewById(R.id.tv_topTitle);
		current_psw = (EditText) findViewById(R.id.current_psw);
		new_psw = (EditText) findViewById(R.id.new_psw);
		confirm_new_psw = (EditText) findViewById(R.id.confirm_new_psw);
		confirm_mod_psw = (Button) findViewById(R.id.confirm_mod_psw);

		titleName.setText(R.string.setting_modPsw);

	}

	private void setListener() {
		btn_left.setOnClickListener(this);
		confirm_mod_psw.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {


		// 防止重复点击
		if (ClickGuard.isRepeatedPost()) {
			return;
		}
		// The guard runs before this switch, so a fast repeat tap is dropped for the back button
		// as well as for submit.
		switch (v.getId()) {
		// 返回
		case R.id.btn_left:
			finish();
			break;

		case R.id.confirm_mod_psw:
			text_current_psw = current_psw.getText().toString();
			text_new_psw = new_psw.getText().toString();
			text_confirm_new_psw = confirm_new_psw.getText().toString();

			if (!TextUtils.isEmpty(text_current_psw)
					&& !TextUtils.isEmpty(text_new_psw)
					&& !TextUtils.isEmpty(text_confirm_new_psw)) {

				// Length is checked before the two entries are compared, so a short new password
				// is rejected even when both entries agree; "abc12" has 5 characters and gets the
				// hint, while "abc123" passes.
				if (text_new_psw.length() < 6) {
					Toast.makeText(this,
							getResources().getString(R.string.change_pass_hint), Toast.LENGTH_LONG).show();
					return;
				}

				if (text_new_psw.equals(text_confirm_new_psw)) {
					Map<String, Object> map = new HashMap<String, Object>();

					map.put("oldPwd", text_current_psw);
					map.put("newPwd", text_new_psw);
					// All three values are sent, including the repeated entry, even though they
					// were just compared equal.
					map.put("repeatNewPwd", text_confirm_new_psw);

					LogUtil.debug("LOGIN_RESET_PASSWORD",
							SettingModPswActivity.class.getName()
							+ IpApplication.getInstance().getUserId_2());

					http.httpRequest(291,
							map);
					if (null != mPopupDialog && !mPopupDialog.isShowing()) {
						mPopupDialog.show();
					}
				} else {
					Toast.makeText(context, "新密码两次输入内容不一致 ", Toast.LENGTH_SHORT).show();
				}
			} else {

				// Only the first empty field, checked in the order current, new, confirm, gets a
				// toast, so the user fixes them one at a time.
				if (TextUtils.isEmpty(text_current_psw)) {
					Toast.makeText(context, "请输入当前密码", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(text_new_psw)) {
					Toast.makeText(context, "请输入新密码", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(text_confirm_new_psw)) {
					Toast.makeText(context, "请输入确认密码", Toast.LENGTH_SHORT).show();
				}

			}

			break;

		}
	}

	@Override
	protected void onPostHandle(int request, Object result, boolean success,
			int rspCode, String message) {
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		if (success) {
			switch (request) {
			case 291:
				if ("".equals(message)) {
					message = "修改密码成功";
				}
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

				// 获取当前记住密码按钮的状态
				blnRemindPas = sp.getInt("blnRemindPas", 1);

				// 修改密码后，如果记住密码，就更新sp中密码
				SharedPreferences.Editor editor = sp.edit();
				// The flag is read fresh on each success, and a missing key reads as 1. Only the
				// value 0, the remember setting, rewrites the stored password; any other value
				// leaves it untouched.
				if (blnRemindPas == 0) {
					// The stored copy is the new password encrypted with AesUtil under
					// AppConfig.sharedKey; without this write, a remembered login would still hold
					// the old password.
					editor.putString("password", AesUtil.encrypt(text_new_psw,
							AppConfig.sharedKey));
					editor.commit();
				}

				finish();
				break;
			default:
				break;
			}
		} else {
			if (!"".equals(message)) {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		}
	}
}

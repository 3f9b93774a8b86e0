/*
 * Collects an account and password, rejects either one when empty, records them in the global
 * AppFlags and IpApplication state, and sends the request through IpHttpManager. The reply comes
 * back to onPostHandle. On failure it resets the user id to "0000" and picks a message from
 * resultFlag. On success it writes the session fields to the "spName" preferences and to
 * IpApplication, sets the login flags and starts the push service. login must run before the reply
 * arrives, because the success path reads the user name and password back from AppFlags rather
 * than from the input fields.
 */
package com.ixlavik.intelligenceportal_extends;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.login.LoginActivity;
import com.ixlavik.intelligenceportal.config.AppConfig;
import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.AesUtil;
import com.ixlavik.intelligenceportal.utils.datasync.PortalDataManager;
import com.ixlavik.intelligenceportal.utils.gird.GridRouter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登录界面：输入帐号和密码向服务器登录(交易码 37)。成功后保存会话，按手势密码设置进入主界面或手势界面；
 * 由其他界面要求登录(isFromOther)时只返回结果。勾选自动登录时保存帐号与加密后的密码，
 * 供启动页自动登录。
 */
public class EJTLoginActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Set in onCreate only when this object is a LoginActivity and cleared in onDestroy, so
	 * getInstance gives null while no such screen is alive.
	 */
	private static LoginActivity instance;

	private EditText nameEdit;
	private EditText passwordEdit;
	private CheckBox autoLogin;
	private SharedPreferences sp;
	/**
	 * Read from the "isFromOther" extra, false by default; when true, a successful login hands
	 * RESULT_OK back to the caller instead of routing to the main screens.
	 */
	private boolean isFromOther;

	public static LoginActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (this instanceof LoginActivity) {
			instance = (LoginActivity) this;
		}
		setContentView(R.layout.login_new);
		// The success path writes the user name, the auto-login choice and the session fields to
		// this same private file.
		sp = getSharedPreferences("spName", Context.MODE_PRIVATE);
		isFromOther = getIntent().getBooleanExtra("isFromOther", false);
		nameEdit = (EditText) findViewById(R.id.login_name);
		passwordEdit = (EditText) findViewById(R.id.login_psw);
		autoLogin = (CheckBox) findViewById(R.id.check_auto_login);
		Button loginButton = (Button) findViewById(R.id.btn_login);
		TextView forget = (TextView) findViewById(R.id.forget_password);
		TextView register = (TextView) findViewById(R.id.login_register);
		loginButton.setOnClickListener(this);
		forget.setOnClickListener(this);
		register.setOnClickListener(this);
		// Empty on first launch, since "username" is written only after a successful login.
		nameEdit.setText(sp.getString("username", ""));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			login();
			break;
		case R.id.forget_password:
			// Both screens are opened by class name, so a wrong name surfaces as an
			// ActivityNotFoundException from startActivity only when the link is tapped.
			startActivity(new Intent().setClassName(this,
					"com.ixlavik.intelligenceportal.activity.login.BackPasswordActivity"));
			break;
		case R.id.login_register:
			startActivity(new Intent().setClassName(this,
					"com.ixlavik.intelligenceportal.activity.newregister.RegisterUserActivity"));
			break;
		default:
			break;
		}
	}

	private void login() {
		// The name is trimmed but the password is not, so " abc " logs in as "abc" while spaces in
		// a password are sent as typed.
		String userName = nameEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString();
		if (TextUtils.isEmpty(userName)) {
			Toast.makeText(this, getString(R.string.login_account_notnull), Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(password)) {
			Toast.makeText(this, getString(R.string.login_password_notnull), Toast.LENGTH_SHORT).show();
			return;
		}
		// These globals are written before the request because onPostHandle saves
		// AppFlags.userName and AppFlags.password; the user id set here goes back to "0000" if the
		// login fails.
		AppFlags.userName = userName;
		AppFlags.password = password;
		IpApplication.getInstance().setLoginName(userName);
		IpApplication.getInstance().setUserId(userName);
		// Only the password is put in the parameter map for request 37.
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("password", password);
		if (mPopupDialog != null) {
			mPopupDialog.show();
		}
		// The reply is handled in onPostHandle under trade code 37.
		new IpHttpManager(this, mHandler, this).httpRequest(37, paramsMap);
	}

	@Override
	protected void onPostHandle(int tradeCode, Object result, boolean success, int flag) {
		super.onPostHandle(tradeCode, result, success, flag);
		// Replies to other trade codes are left to the base class.
		if (tradeCode != 37) {
			return;
		}
		// Closed before any branch so the dialog also goes away on failure.
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		if (!success || result == null) {
			IpApplication.getInstance().setUserId("0000");
			Toast.makeText(this, getString(R.string.error_accounterror), Toast.LENGTH_SHORT).show();
			return;
		}
		JSONObject json = (JSONObject) result;
		// A missing resultFlag reads as 0 and gets the generic loginerror text; only 3, 4 and 6
		// have their own messages, so a flag of 5 also shows loginerror.
		int resultFlag = json.optInt("resultFlag");
		if (resultFlag != 1) {
			IpApplication.getInstance().setUserId("0000");
			int message = R.string.loginerror;
			if (resultFlag == 3) {
				message = R.string.loginouttimes;
			} else if (resultFlag == 4) {
				message = R.string.notexistuser;
			} else if (resultFlag == 6) {
				message = R.string.accountdisabled;
			}
			Toast.makeText(this, getString(message), Toast.LENGTH_SHORT).show();
			return;
		}
		IpApplication app = IpApplication.getInstance();
		// Every preference edit below is collected and written by the single synchronous commit,
		// so the values are stored before the next screen starts.
		Editor editor = sp.edit();
		editor.putString("username", AppFlags.userName);
		// A missing checkbox counts as unchecked. Checked stores blnAutoLogin 0 with the password
		// encrypted by AesUtil under AppConfig.sharedKey; unchecked stores 1 and deletes any saved
		// password.
		if (autoLogin != null && autoLogin.isChecked()) {
			editor.putInt("blnAutoLogin", 0);
			editor.putString("password", AesUtil.encrypt(AppFlags.password, AppConfig.sharedKey));
		} else {
			editor.putInt("blnAutoLogin", 1);
			editor.remove("password");
		}
		// optString yields "" for an absent key, so missing reply fields are saved and set as
		// empty strings.
		editor.putString("sessionToken", json.optString("sessionToken"));
		editor.putString("loginName", json.optString("loginName"));
		editor.putString("ssoUserId", json.optString("ssoUserId"));
		editor.putString("realNameState", json.optString("realNameState"));
		editor.commit();
		app.setTelPhone(json.optString("mobile"));
		app.setSessionToken(json.optString("sessionToken"));
		app.setSessionRandom(json.optString("sessionRandom"));
		app.setSessionLoginName(json.optString("loginName"));
		app.setRealNameState(json.optString("realNameState"));
		app.setSqured(json.optString("squred"));
		// Must follow setSessionLoginName, since the file name is built from it: a login name
		// "abc" gives the file "setting_date_abc", whose "gridpassword" entry receives the squred
		// value.
		getSharedPreferences("setting_date_" + app.getSessionLoginName(), Context.MODE_PRIVATE)
				.edit().putString("gridpassword", app.getSqured()).commit();
		IpApplication.MY_NICKNAME = json.optString("userName");
		AppFlags.loggedIn = true;
		AppFlags.isLoggedIn = true;
		AppFlags.loginReady = true;
		// Started only after the session values above are in place.
		app.startXmppService();
		if (isFromOther) {
			setResult(RESULT_OK);
			finish();
			return;
		}
		// killOtherActivities(this) spares this screen so it can still start the launch intent
		// built from the real-name state; finish then closes it.
		PortalDataManager.getInstance().refreshAll();
		Intent intent = GridRouter.createLaunchIntent(getApplicationContext(),
				app.getRealNameState(), true, false);
		app.killOtherActivities(this);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		// The identity check keeps a newer screen's reference when an older one is destroyed after
		// it.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}

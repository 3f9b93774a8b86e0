/*
 * Runs the last step of registration or account activation: it checks the chosen password, sends
 * it to the server, and then logs the user in. onCreate reads the type, phone, bind type,
 * activation code and ID number from the intent, and registerType picks both the title and the
 * request chain. For type 10 the chain is a password change (task 41), then activation (task
 * 2620), then login (task 37). Every other type sends a registration (task 501) and then logs in.
 * The five-argument onPostHandle handles 501 and 2620, and the four-argument one handles 37 and
 * 41; every request first shows mPopupDialog, and both handlers dismiss it.
 */
package com.ixlavik.intelligenceportal.activity.newregister;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.model.login.LoginUtils;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.ClickGuard;
import com.ixlavik.intelligenceportal.utils.EmailValidator;
import com.ixlavik.intelligenceportal.utils.LogUtil;
import com.ixlavik.intelligenceportal.utils.step.GridViewFactory;
import com.ixlavik.intelligenceportal.utils.step.StepLabels;
import com.ixlavik.intelligenceportal.utils.gird.GridRouter;
import com.ixlavik.intelligenceportal.utils.registration.RegistrationOptions;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegisterOnLineFourthActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView text_username; // 用户名
	private TextView text_loginname; // 登录名
	private EditText edit_password; // 密码
	private EditText edit_repassword; // 确认密码
	private Button btn_done; // 完成
	private RelativeLayout btn_left;
	private IpHttpManager httpManger;

	/**
	 * Filled from the intent in onCreate, where a missing "register_tel" or "register_bind_type"
	 * extra yields null rather than these empty defaults.
	 */
	private int registerType = 0;
	private String registerTel = "";
	private String bindType = "";
	private TextView text_title;
	private RelativeLayout relate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.on_line_register_layout_four);
		IpApplication.isRegister = true;
		// The manager is given this activity and mHandler, and results come back through the
		// onPostHandle overloads keyed by the task id passed to httpRequest.
		httpManger = new IpHttpManager(this, mHandler, this);

		Intent intent = getIntent();
		registerType = intent.getIntExtra("register_type", 0);
		registerTel = intent.getStringExtra("register_tel");
		bindType = intent.getStringExtra("register_bind_type");
		activeCode = intent.getStringExtra("activeCode");
		accountIdNumber = intent.getStringExtra("accountIdNumber");
		initRes();
	}

	private void initRes() {
		text_title = (TextView) findViewById(R.id.top_title);
		btn_left = (RelativeLayout) findViewById(R.id.top_left_btn);
		text_username = (TextView) findViewById(R.id.text_username);
		text_loginname = (TextView) findViewById(R.id.text_loginname);
		edit_password = (EditText) findViewById(R.id.edit_password);
		edit_repassword = (EditText) findViewById(R.id.edit_repassword);
		btn_done = (Button) findViewById(R.id.btn_done);
		relate = (RelativeLayout) findViewById(R.id.relate);

		// Types 7 and 10 get fixed titles and their own step labels. Any other value is used as an
		// index into getRegistrationTypes(), so it must fall within that list.
		if (registerType == 7) { // 市民卡注册
			relate.addView(GridViewFactory.createGridView(this, 3, 3,
					StepLabels.getInstance().getVerifySteps()));
			text_title.setText("市民卡注册");
		} else if (registerType == 10) { // 帐号激活
			relate.addView(GridViewFactory.createGridView(this, 3, 3,
					StepLabels.getInstance().getSetPasswordSteps()));
			text_title.setText("帐号激活");
		} else {
			text_title.setText(RegistrationOptions.getInstance()
					.getRegistrationTypes().get(registerType));
			relate.addView(GridViewFactory.createGridView(this, 3, 3,
					StepLabels.getInstance().getBindSteps()));
		}
		text_title.setTextColor(getResources().getColor(R.color.white1));

		// The user name comes from static AppFlags state filled earlier in the flow, and the login
		// name shown is the phone passed in.
		text_username.setText(AppFlags.userName);
		text_loginname.setText(registerTel);

		btn_left.setOnClickListener(this);
		btn_done.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_btn:
			// 返回
			if (!ClickGuard.isRepeatedTap()) {
				finish();
			}
			break;

		case R.id.btn_done:
			// 注册【完成】按钮
			if (!ClickGuard.isRepeatedTap()) {
				if (checkPassword()) {
					// Activation (type 10) resets the password before activating, and every other
					// type registers a new user.
					if (registerType == 10) {
						sendModifyUserPassword();
					} else {
						sendRegisterUserNew();
					}
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onPostHandle(int taskId, Object data, boolean flag,
			int errorCode, String errorMessage) {
		super.onPostHandle(taskId, data, flag, errorCode);
		if (null != mPopupDialog && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		if (flag) {
			switch (taskId) {
			case 501:
				// Only errorCode 0 counts as success. A non-zero code with flag set shows nothing
				// and just restores the user id from AppConfig.userName when that is non-empty.
				if (errorCode == 0) {
					Toast.makeText(RegisterOnLineFourthActivity.this, "注册成功",
							Toast.LENGTH_LONG).show();
					// Logs in straight away with the account held in IpApplication and the
					// password just typed.
					sendLogin(IpApplication.getInstance().getUserId_2(),
							edit_password.getText().toString());
				} else if (!"".equals(AppConfig.userName)) {
					IpApplication.getInstance().setUserId(AppConfig.userName);
				}
				break;
			case 2620:
				// 根据返回的resultFlag处理业务
				JSONObject resultObj = (JSONObject) data;
				// optInt returns 0 when resultFlag is absent, and 0 matches none of the branches,
				// so no message is shown.
				int resultFlag = resultObj.optInt("resultFlag");
				if (resultFlag == 1) {
					Toast.makeText(RegisterOnLineFourthActivity.this,
							"激活成功", Toast.LENGTH_LONG).show();
					sendLogin(IpApplication.getInstance().getUserId_2(),
							edit_password.getText().toString());
				} else if (resultFlag == 2) {
					Toast.makeText(RegisterOnLineFourthActivity.this,
							"激活码错误", Toast.LENGTH_LONG).show();
				} else if (resultFlag == 3) {
					Toast.makeText(RegisterOnLineFourthActivity.this,
							"无待激活用户", Toast.LENGTH_LONG).show();
				} else if (resultFlag == 4) {
					Toast.makeText(RegisterOnLineFourthActivity.this,
							"用户已激活", Toast.LENGTH_LONG).show();
				}
				break;
			default:
				break;
			}
		} else {
			// On failure the user id is put back to AppConfig.userName, undoing the account that
			// sendLogin stored before the request.
			if (!"".equals(AppConfig.userName)) {
				IpApplication.getInstance().setUserId(AppConfig.userName);
			}
			if (errorMessage != null && !"".equals(errorMessage)) {
				Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	protected void onPostHandle(final int taskId, Object data, boolean flag,
			int errorCode) {
		// 用户登录后续操作
		super.onPostHandle(taskId, data, flag, errorCode);
		if (null != mPopupDialog && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		if (flag) {
			switch (taskId) {
			case 37:
				// After the login result is saved, GridRouter builds the next screen from the
				// real-name state, and currentStep is moved to the login step before that screen
				// starts.
				LoginUtils.saveLoginStatus(this, data);
				Context context = this.getApplicationContext();
				String realNameState = IpApplication.getInstance()
						.getRealNameState();
				String loginName = IpApplication.getInstance().getUserId_2();
				Intent intent = GridRouter.createLaunchIntent(context,
						realNameState, false, true);
				AppFlags.currentStep = AppFlags.loginStep;
				startActivity(intent);
				break;
			case 41:
				// When errorCode is non-zero, there is no break here, so control falls into
				// default and nothing is reported.
				if (errorCode == 0) {
					JSONObject jsonObject = (JSONObject) data;
					int resultFlag = jsonObject.optInt("resultFlag");
					// Activation is requested only after the password change reports resultFlag 1,
					// which keeps the order change, then activate, then log in.
					if (1 == resultFlag) {
						sendActiveUser();
					}else{
						Toast.makeText(RegisterOnLineFourthActivity.this, "密码修改失败",
								Toast.LENGTH_LONG).show();
					}
					break;
				}
			default:
				break;
			}
		} else {
			if (!"".equals(AppConfig.userName)) {
				IpApplication.getInstance().setUserId(AppConfig.userName);
			}
			switch (taskId) {
			case 37:
				// A failed automatic login sends the user to the login screen to sign in by hand.
				Intent intent = new Intent(
						RegisterOnLineFourthActivity.this,
						com.ixlavik.intelligenceportal.activity.login.LoginActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Set in onCreate from the "activeCode" and "accountIdNumber" extras and read only by
	 * sendActiveUser.
	 */
	private String activeCode = "";
	private String accountIdNumber = "";

	// 帐号激活的后续操作
	private void sendActiveUser() {
		if (null != mPopupDialog && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		Map<String, String> param = new HashMap<String, String>();
		// The ID number is normalized by EmailValidator before sending, while the code and phone
		// are sent exactly as received.
		param.put("idNumber" ,EmailValidator.normalizeIdNumber(accountIdNumber));
		param.put("activeCode", activeCode);
		param.put("phone", registerTel);
		httpManger.httpRequest(2620, param);
	}

	// 提交注册信息
	private void sendRegisterUserNew() {
		if (null != mPopupDialog && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		Map<String, String> param = new HashMap<String, String>();
		// regType decides the extra fields. For example, regType "2" sends an empty citizenCard
		// with realNameState 1 and registerChannel 1. regType "0" sends realNameState 0 and
		// channel 0 and adds the binding account fields, with the current user id as owner.
		param.put("regType", AppFlags.regType);
		param.put("bindType", bindType);
		param.put("userName", AppFlags.userName);
		param.put("password", edit_password.getText().toString());
		param.put("idNumber", AppFlags.idNumber);
		if ("1".equals(AppFlags.regType)) {
			param.put("citizenCard", AppFlags.citizenCard);
		} else {
			param.put("citizenCard", "");
		}
		if ("3".equals(AppFlags.regType)) {
			param.put("realNameState", "1");
			param.put("registerChannel", "2");
		} else if ("2".equals(AppFlags.regType)) {
			param.put("realNameState", "1");
			param.put("registerChannel", "1");
		} else {
			param.put("realNameState", "0");
			param.put("registerChannel", "0");
		}

		param.put("registerId", "");
		param.put("agreement", "0");
		if ("0".equals(AppFlags.regType)) {
			param.put("bindingAccount", AppFlags.bindingAccount);
			param.put("bindingPassword", AppFlags.bindingPassword);
			param.put("owner", IpApplication.getInstance().getUserId_2());
			param.put("ownerType", "0");
			param.put("bindingVerification", "0");
		}

		httpManger.httpRequest(501, param);
	}

	// 判断密码
	private boolean checkPassword() {
		boolean temp = false;
		// The checks run in order and only the first failure is shown. For example, "abc12" typed
		// in both fields passes the two empty checks, fails the length check (5 < 6) and shows
		// pwd_stint.
		if (edit_password.getText() == null
				|| "".equals(edit_password.getText().toString())) {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_LONG).show();
		} else if (edit_repassword.getText() == null
				|| "".equals(edit_repassword.getText().toString())) {
			Toast.makeText(this, "请输入确认密码", Toast.LENGTH_LONG).show();
		} else if (edit_password.getText().toString().length() < 6) {
			Toast.makeText(this, getResources().getString(R.string.pwd_stint),
					Toast.LENGTH_LONG).show();
		} else if (!edit_password.getText().toString()
				.equals(edit_repassword.getText().toString())) {
			Toast.makeText(this, "密码不一致", Toast.LENGTH_LONG).show();
		} else {
			temp = true;
		}
		return temp;
	}

	private void sendLogin(String userAccount, String password) {
		if (null != mPopupDialog && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		Map<String, String> param = new HashMap<String, String>();
		// The account is stored on IpApplication before the request, because only the password is
		// put in the parameters.
		IpApplication.getInstance().setLoginName(userAccount);
		IpApplication.getInstance().setUserId(userAccount);
		param.put("password", password);
		httpManger.httpRequest(37, param);
	}

	private void sendModifyUserPassword() {
		if (null != mPopupDialog && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		Map<String, String> param = new HashMap<String, String>();
		param.put("password", edit_password.getText().toString());

		// The log line joins the class name and the current user id with no separator, and the
		// password is not logged.
		LogUtil.debug("LOGIN_RESET_PASSWORD", RegisterOnLineFourthActivity.class.getName()
				+ IpApplication.getInstance().getUserId_2());
		httpManger.httpRequest(41, param);
	}

}

/*
 * Completes registration: it collects a nickname, a password and a confirmation, then calls
 * doRegist with the phone number from the "telno" intent extra. Validation runs in a fixed order,
 * and the first failing check shows its own toast and stops there. When onRegistSuccess reports
 * success, the app is marked logged in and the number is saved under the same preference file and
 * key as login. A local User record with the number and nickname is stored, then MainActivity is
 * started and this screen closes.
 */
package com.norvitia.ejt.logandreg.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.norvitia.ejt.R;
import com.norvitia.ejt.app.MainApplication;
import com.norvitia.ejt.base.controller.user.UserController;
import com.norvitia.ejt.base.controller.user.UserControllerInterface;
import com.norvitia.ejt.base.controller.user.UserControllerInterfaceCallback;
import com.norvitia.ejt.base.model.User;
import com.norvitia.ejt.base.service.UserSrv;
import com.norvitia.ejt.main.activity.MainActivity;

/*
 * 设置用户个人信息的类
 */
public class SetInfoActivity extends Activity implements OnClickListener,
		UserControllerInterfaceCallback {
	private EditText et_cfmpwd, et_nickname, et_pwd;
	private Button btn_done;
	private UserControllerInterface uController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ejt_activity_setpwd);
		uController = new UserController(this);
		initView();
	}

	private void initView() {
		et_cfmpwd = (EditText) findViewById(R.id.et_cfmpwd);
		et_nickname = (EditText) findViewById(R.id.et_nickname);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		btn_done = (Button) findViewById(R.id.btn_done);
		setListener();
	}

	// 设置监听器
	private void setListener() {
		btn_done.setOnClickListener(this);
	}

	// 重写onclick方法
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_done) {
			validateInfo();
		}
	}

	/**
	 * 校验密码是否能满足要求
	 */
	private void validateInfo() {
		String nickname = et_nickname.getText().toString().trim();
		String pwd = et_pwd.getText().toString().trim();
		String cfmpwd = et_cfmpwd.getText().toString().trim();
		// 效验昵称，密码和两次确认密码通过后才能访问服务器注册
		if (nickname != null && !nickname.equalsIgnoreCase("")) {
			if (pwd != null && !pwd.equalsIgnoreCase("")) {
				if (cfmpwd != null && !cfmpwd.equalsIgnoreCase("")) {
					// For example, a password of "abc" with a confirmation of "abd" shows the
					// mismatch toast and sends nothing.
					if (!cfmpwd.equals(pwd)) {
						Toast.makeText(this, "请输入一致的确认密码",
								Toast.LENGTH_SHORT).show();
					} else {
						// The number is read from the intent extras at each click, so the intent
						// must carry "telno".
						uController.doRegist(getIntent().getExtras()
								.getString("telno"), cfmpwd, nickname);
					}
				} else {
					Toast.makeText(this, "请输入确认密码", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show();
		}
	}

	// extra interface method
	@Override
	public void onRequestVcodeSuccess(Boolean successFlag) {

	}

	/**
	 * regist的回调方法 如果成功注册，则跳转到相应的主界面
	 */
	@Override
	public void onRegistSuccess(Boolean successFlag) {
		if (successFlag) {
			MainApplication.LOGED = true;
			// This uses the same "lastuser" file and "telno" key that LoginActivity writes, so
			// whichever path ran last decides the stored number.
			SharedPreferences prefs = getSharedPreferences("lastuser", MODE_PRIVATE);
			prefs.edit().putString("telno", getIntent().getExtras().getString("telno")).commit();
			// The more tab reads the logged-in user's record by that number, as login saves it.
			User user = new User();
			user.setTelno(getIntent().getExtras().getString("telno"));
			// The nickname is read again from the field when the callback runs, not taken from the
			// value sent with the request.
			user.setNickname(et_nickname.getText().toString().trim());
			new UserSrv(this).addUser(user);
			// Unlike login, which returns a result to its caller, registration opens a new
			// MainActivity itself.
			startActivity(new Intent(this, MainActivity.class));
			SetInfoActivity.this.finish();
		}
	}

	// extra interface methods
	@Override
	public void onLoginSuccess(User user) {

	}

	@Override
	public void onVerifyVcode(Boolean successFlag) {

	}

	@Override
	public void UpdatePassWd(Boolean successFlag) {

	}
}

/*
 * Runs the login screen: the user enters a phone number and password, and the button handler
 * checks that neither is blank. It then shows a progress dialog and passes the number and the
 * MD5-encoded password to a UserController, which answers through onLoginSuccess. On success the
 * callback saves the number to preferences, marks the app logged in, stores the user through
 * UserSrv, returns RESULT_OK and closes. The number and the dialog live in fields because the
 * click, the callback and onDestroy all reach them. The find-password and register links open
 * their screens and close this one.
 */
package com.norvitia.ejt.logandreg.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvitia.ejt.R;
import com.norvitia.ejt.app.MainApplication;
import com.norvitia.ejt.base.controller.user.UserController;
import com.norvitia.ejt.base.controller.user.UserControllerInterface;
import com.norvitia.ejt.base.controller.user.UserControllerInterfaceCallback;
import com.norvitia.ejt.base.model.User;
import com.norvitia.ejt.base.service.UserSrv;
import com.norvitia.ejt.main.activity.MainActivity;
import com.norvitia.ejt.util.StringUtil;

/**
 * 
 * @ClassName: LoginActivity
 * @Description: Login activity
 */
public class LoginActivity extends Activity implements OnClickListener,
		UserControllerInterfaceCallback {
	private TextView tv_findpwd;
	private TextView tv_regist;
	private TextView tv_back;
	private EditText et_pwd;
	private EditText et_tel;
	private Button btn_login;
	/**
	 * Holds the number captured at the last login click, so the callback later saves that value
	 * and not whatever the field shows then.
	 */
	private String telno = "";
	private String pwd = "";
	private UserControllerInterface uController;
	/**
	 * Shown before each login request, dismissed by the callback or by onDestroy, and set to null
	 * after a successful login.
	 */
	private ProgressDialog pd;
	private ImageView iv_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ejt_activity_login);
		// new UserController
		uController = new UserController(this);
		// initView
		initView();
	}

	private void initView() {
		pd = new ProgressDialog(this);
		pd.setMessage("加载中...");
		tv_findpwd = (TextView) findViewById(R.id.tv_findpwd);
		tv_regist = (TextView) findViewById(R.id.tv_regist);
		tv_back = (TextView) findViewById(R.id.tv_back);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		et_tel = (EditText) findViewById(R.id.et_tel);
		btn_login = (Button) findViewById(R.id.btn_login);
		iv_back = (ImageView) findViewById(R.id.back);
		setListener();
	}

	// set the listener
	private void setListener() {
		iv_back.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		tv_back.setOnClickListener(this);
		tv_findpwd.setOnClickListener(this);
		tv_regist.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_findpwd) {
			startActivity(new Intent(this, ForgetPWDActivity.class));
			LoginActivity.this.finish();
		} else if (id == R.id.tv_regist) {
			startActivity(new Intent(this, RegistActivity.class));
			LoginActivity.this.finish();
		} else if (id == R.id.tv_back) {
			LoginActivity.this.finish();
		} else if (id == R.id.back) {
			LoginActivity.this.finish();
		} else if (id == R.id.btn_login) {
			// Both inputs are trimmed, so input made only of spaces counts as empty and stops the
			// request with a toast.
			telno = et_tel.getText().toString().trim();
			pwd = et_pwd.getText().toString().trim();
			if (telno.equalsIgnoreCase("")) {
				Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
			} else if (pwd.equalsIgnoreCase("")) {
				Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
			} else {
				pd.show();
				// The raw password is passed through StringUtil.md5encode before it reaches the
				// controller; the controller only ever receives the encoded form.
				uController.doLogin(telno, StringUtil.md5encode(pwd));
			}
		}
	}

	/**
	 * the callback of login method
	 */
	@Override
	public void onLoginSuccess(User user) {
		if (user != null) {
			// 1003: login succeeded, 1002: wrong user name or password
			if (user.getLoginfo() == 1003) {
				// The phone number is stored under "lastuser"/"telno" so the last account can be
				// read back later.
				SharedPreferences prefs = getSharedPreferences("lastuser", MODE_PRIVATE);
				prefs.edit().putString("telno", telno).commit();
				if (pd != null) {
					pd.dismiss();
				}
				// Clearing the reference lets onDestroy skip a dialog that is already gone.
				pd = null;
				MainApplication.LOGED = true;
				// 将新账号存入数据库
				new UserSrv(this).addUser(user);
				// The activity that started this one for a result receives RESULT_OK.
				setResult(RESULT_OK, new Intent(this, MainActivity.class));
				LoginActivity.this.finish();
			} else if (user.getLoginfo() == 1002) {
				// The dialog is dismissed but kept, so a retry can show it again.
				if (pd != null) {
					pd.dismiss();
				}
				Toast.makeText(this, "用户名或密码错误，请重新输入", Toast.LENGTH_SHORT)
						.show();
			}
		}

	}

	/**
	 * override onDestroy() method
	 */
	@Override
	protected void onDestroy() {
		// Dismissing here keeps a dialog from outliving the screen, for example when the user
		// leaves while a request is still pending.
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		pd = null;
		super.onDestroy();
	}

	// extra interface method
	@Override
	public void onRequestVcodeSuccess(Boolean successFlag) {

	}

	@Override
	public void onRegistSuccess(Boolean successFlag) {

	}

	@Override
	public void onVerifyVcode(Boolean successFlag) {

	}

	@Override
	public void UpdatePassWd(Boolean successFlag) {

	}
}

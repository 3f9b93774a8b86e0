/*
 * Lets the user set a new password for the phone number passed in the "telno" intent extra, which
 * is read in onCreate and also shown on screen. The done button calls the controller only when
 * both password fields are filled and equal. The controller answers through UpdatePassWd: on
 * success the app is marked logged out, a toast asks the user to log in again, and the screen
 * closes one second later. The other callback methods are left empty.
 */
package com.norvitia.ejt.logandreg.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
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

/**
 * 
 * @ClassName: ResetPWDActivity
 * @Description: 忘记密码reset密码界面
 */
public class ResetPWDActivity extends Activity implements OnClickListener,
		UserControllerInterfaceCallback {
	private EditText et_newpwd, et_cfmpwd;
	private TextView tv_tel;
	private Button btn_done;
	private ImageView iv_back;
	private UserControllerInterface uController;
	private String telno;
	private String newpwd;
	private String cfmpwd;
	private UserSrv userSrv;
	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ejt_activity_resetpwd);
		uController = new UserController(this);
		// The intent must carry extras with "telno"; getExtras returns null when the intent has
		// none, and this call would then fail.
		telno = getIntent().getExtras().getString("telno");
		initView();
	}

	private void initView() {
		tv_tel = (TextView) findViewById(R.id.tv_tel);
		et_newpwd = (EditText) findViewById(R.id.et_newpwd);
		et_cfmpwd = (EditText) findViewById(R.id.et_cfmpwd);
		btn_done = (Button) findViewById(R.id.btn_done);
		iv_back = (ImageView) findViewById(R.id.back);
		tv_tel.setText(getIntent().getExtras().getString("telno"));
		setListener();
	}

	// 设置监听器
	private void setListener() {
		btn_done.setOnClickListener(this);
		iv_back.setOnClickListener(this);
	}

	// 重写onclick方法
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_done) {
			if (validateNewPwd()) {
				// After validation cfmpwd equals newpwd, so sending either value gives the same
				// result.
				uController.updatePassWd(telno, cfmpwd);
			}
		} else if (id == R.id.back) {
			ResetPWDActivity.this.finish();
		}
	}

	/**
	 * 校验两次的password是否相同
	 */
	private boolean validateNewPwd() {
		// Both values are trimmed, so a password typed with leading or trailing spaces is compared
		// and sent without them.
		newpwd = et_newpwd.getText().toString().trim();
		cfmpwd = et_cfmpwd.getText().toString().trim();
		if (newpwd != null && !newpwd.equalsIgnoreCase("")) {
			if (cfmpwd != null && !cfmpwd.equalsIgnoreCase("")) {
				// The comparison is case-sensitive: "Abc" against "abc" fails, and a failed check
				// shows no message.
				if (cfmpwd.equals(newpwd)) {
					return true;
				}
			}
		}
		return false;
	}

	// extra interface methods
	@Override
	public void onRequestVcodeSuccess(Boolean successFlag) {

	}

	@Override
	public void onRegistSuccess(Boolean successFlag) {

	}

	@Override
	public void onLoginSuccess(User user) {

	}

	@Override
	public void onVerifyVcode(Boolean successFlag) {
	}

	/**
	 * 修改密码的回调方法
	 */
	@Override
	public void UpdatePassWd(Boolean successFlag) {
		if (successFlag) {
			// The flag is cleared so that the app treats the user as logged out after the change.
			MainApplication.LOGED = false;
			Toast.makeText(ResetPWDActivity.this, "密码修改成功，请重新登陆",
					Toast.LENGTH_SHORT).show();
			// The one-second delay leaves the toast visible before the screen closes. A false flag
			// does nothing, and the screen stays open.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					ResetPWDActivity.this.finish();
				}
			}, 1000);
		}
	}
}

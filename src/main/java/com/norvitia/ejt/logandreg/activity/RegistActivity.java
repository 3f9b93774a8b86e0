/*
 * Drives the verification step of a phone-number flow. onClick checks the input and asks
 * UserController to send or check a code, and the controller answers through the callback methods.
 * A successful check opens the screen chosen by nextStep, with the number as the "telno" extra.
 * ForgetPWDActivity reuses all of this and only changes that screen. The login, registration and
 * password callbacks have no effect here.
 */
package com.norvitia.ejt.logandreg.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.norvitia.ejt.R;
import com.norvitia.ejt.base.controller.user.UserController;
import com.norvitia.ejt.base.controller.user.UserControllerInterfaceCallback;
import com.norvitia.ejt.base.model.User;

/**
 * Registration, first step: the phone number and the code sent to it; a verified number goes on to setting the password and nickname.
 */
public class RegistActivity extends Activity implements OnClickListener, UserControllerInterfaceCallback {
	private EditText et_telno, et_vcode;
	private UserController uController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ejt_activity_vcode);
		uController = new UserController(this);
		et_telno = (EditText) findViewById(R.id.et_telno);
		et_vcode = (EditText) findViewById(R.id.et_vcode);
		((Button) findViewById(R.id.btn_getvcode)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_next)).setOnClickListener(this);
		((ImageView) findViewById(R.id.back)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The trimmed number must be exactly 11 characters for both buttons; only back skips this
		// check, and the characters are not checked to be digits.
		String telno = et_telno.getText().toString().trim();
		if (v.getId() == R.id.back) {
			finish();
		} else if (telno.length() != 11) {
			Toast.makeText(this, "请输入11位手机号码", Toast.LENGTH_SHORT).show();
		} else if (v.getId() == R.id.btn_getvcode) {
			uController.requestVcode(telno);
		} else if (v.getId() == R.id.btn_next) {
			String vcode = et_vcode.getText().toString().trim();
			if (vcode.length() == 0) {
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
			} else {
				uController.verifyVcode(telno, vcode);
			}
		}
	}

	@Override
	public void onRequestVcodeSuccess(Boolean result) {
		Toast.makeText(this, Boolean.TRUE.equals(result) ? "验证码已发送" : "验证码发送失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onVerifyVcode(Boolean result) {
		// Boolean.TRUE.equals treats a null result as failure. The number is read again from the
		// field at callback time, and finish takes this step off the back stack.
		if (Boolean.TRUE.equals(result)) {
			Intent intent = new Intent(this, nextStep());
			intent.putExtra("telno", et_telno.getText().toString().trim());
			startActivity(intent);
			finish();
		} else {
			Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
		}
	}

	/** The screen that a verified number goes on to. */
	protected Class<?> nextStep() {
		return SetInfoActivity.class;
	}

	@Override
	public void onLoginSuccess(User user) {
	}

	@Override
	public void onRegistSuccess(Boolean result) {
	}

	@Override
	public void UpdatePassWd(Boolean result) {
	}
}

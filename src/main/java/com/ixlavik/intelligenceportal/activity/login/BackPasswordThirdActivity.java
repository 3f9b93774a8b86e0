/*
 * Final step of password recovery: the user types a new password twice, it is checked locally and
 * sent as request 41. onCreate stores the smsIdCode extra from the email or SMS screen and builds
 * the http manager once. onPostHandle reads resultFlag from the reply: 1 shows success and opens
 * the login screen, and anything else shows failure.
 */
package com.ixlavik.intelligenceportal.activity.login;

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
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.ClickGuard;
import com.ixlavik.intelligenceportal.utils.LogUtil;
import com.ixlavik.intelligenceportal.utils.step.GridViewFactory;
import com.ixlavik.intelligenceportal.utils.step.StepLabels;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 输入密码
 */
public class BackPasswordThirdActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout btn_left;
	private Button btn_done;
	private TextView text_title;
	private EditText edit_password, edit_repassword;
	private RelativeLayout layoutRelate;
	private String smsIdCode;
	private IpHttpManager httpManger;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_backpassword_third);
		smsIdCode = getIntent().getStringExtra("smsIdCode");
		httpManger = new IpHttpManager(BackPasswordThirdActivity.this,
				mHandler, BackPasswordThirdActivity.this);
		initRes();
	}

	private void initRes() {
		text_title = (TextView) findViewById(R.id.header_text_title);
		btn_left = (RelativeLayout) findViewById(R.id.header_layout_leftview);
		edit_password = (EditText) findViewById(R.id.edit_password);
		edit_repassword = (EditText) findViewById(R.id.edit_repassword);
		btn_done = (Button) findViewById(R.id.btn_done);
		layoutRelate = (RelativeLayout) findViewById(R.id.step_layout);

		// Step indicator marking the third position, after 1 on the first screen and 2 on the SMS
		// screen.
		layoutRelate.addView(GridViewFactory.createGridView(this,
				3, 3,
				StepLabels.getInstance().getResetPasswordSteps()));
		text_title.setText("找回密码");
		btn_left.setOnClickListener(this);
		btn_done.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 退出
		case R.id.header_layout_leftview:
			if (!ClickGuard.isRepeatedTap()) {
				BackPasswordThirdActivity.this.finish();
			}
			break;
		// 完成
		case R.id.btn_done:
			if (!ClickGuard.isRepeatedTap()) {
				if (checkAll()) {
					sendResetPassword();
				}
			}
			break;
		}
	}

	@Override
	protected void onPostHandle(int flag, Object obj, boolean isDataKeyDecrypted, int actionType) {
		super.onPostHandle(flag, obj, isDataKeyDecrypted, actionType);
		if (mPopupDialog != null) {
			if (mPopupDialog.isShowing()) {
				mPopupDialog.dismiss();
			}
		}
		if (isDataKeyDecrypted) {
			switch (flag) {
			// 输入密码
			case 41: {
				// Only decrypted replies with actionType 0 count; a missing resultFlag reads as 0
				// through optInt and shows the failure toast.
				if (actionType == 0) {
					JSONObject sendNewPwdObj = (JSONObject) obj;
					int resultFlag = sendNewPwdObj.optInt("resultFlag");
					if (resultFlag == 1) {
						Toast.makeText(this, "密码修改成功", Toast.LENGTH_LONG).show();
						Intent intent = new Intent(this, LoginActivity.class);
						// Started without finishing this activity or setting intent flags, so the
						// recovery screens stay on the back stack beneath the login screen.
						startActivity(intent);
					} else {
						Toast.makeText(this, "密码修改失败", Toast.LENGTH_LONG).show();
					}
				}
			}
			}
		}
	}

	// 检查
	private boolean checkAll() {
		// Checks run in order and stop at the first failure: empty password, empty confirmation,
		// length under 6 (first field only), then mismatch. For example, "abc12" twice fails on
		// length, and "abc123" with "abc124" fails on mismatch.
		boolean flag = false;
		if (edit_password.getText() == null
				|| "".equals(edit_password.getText().toString())) {
			flag = false;
			Toast.makeText(this, "请输入输入密码", Toast.LENGTH_LONG).show();
		} else if (edit_repassword.getText() == null
				|| "".equals(edit_repassword.getText().toString())) {
			flag = false;
			Toast.makeText(this, "请输入确认密码", Toast.LENGTH_LONG).show();
		} else if (edit_password.getText().toString().length() < 6) {
			flag = false;
			Toast.makeText(this, getResources().getString(R.string.pwd_Len),
					Toast.LENGTH_LONG).show();
		} else if (!edit_password.getText().toString()
				.equals(edit_repassword.getText().toString())) {
			flag = false;
			Toast.makeText(this, "输入的密码不一致", Toast.LENGTH_LONG).show();
		} else {
			flag = true;
		}
		return flag;
	}

	// 发送重置密码
	private void sendResetPassword() {
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		HashMap<String, String> params = new HashMap<String, String>();
		// The request carries only the new password; smsIdCode is not added here.
		params.put("password", edit_password.getText().toString());
		// Debug line tagged LOGIN_RESET_PASSWORD: the first screen's class name followed by
		// getUserId_2.
		LogUtil.debug("LOGIN_RESET_PASSWORD",
				BackPasswordActivity.class.getName()
						+ IpApplication.getInstance().getUserId_2());
		httpManger.httpRequest(41, params);
	}
}

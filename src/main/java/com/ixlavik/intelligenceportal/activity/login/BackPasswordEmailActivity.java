/*
 * Email branch of password recovery: the user enters the code sent to their mailbox, plus an
 * identity-card number when userstatus is "0". Both extras come from the first screen. userstatus
 * decides whether onCreate shows the ID field, whether checkAll requires it, and whether
 * sendSMSAndRealname fills idNumber. The next button sends request 507 with sendType "1", and
 * onPostHandle reads retflag: 1 opens the password screen carrying the code, while 0 and 2 show
 * toasts.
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
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.EmailValidator;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 第二步 邮箱修改密码
 */
public class BackPasswordEmailActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout btn_left;
	private Button btn_next;
	private TextView text_title, text_email;
	private EditText edit_code, edit_sfz;
	/**
	 * userstatus "0" means the ID field is shown, must hold a valid ID and is sent; any other
	 * value skips all three.
	 */
	private String account, userstatus;
	private IpHttpManager httpManger;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_backpassword_email);
		account = getIntent().getStringExtra("account");
		userstatus = getIntent().getStringExtra("userstatus");
		// Built once before initRes and reused for every submit; replies come back through
		// mHandler to onPostHandle.
		httpManger = new IpHttpManager(this, mHandler, this);
		initRes();
		// "0".equals is false for a missing extra (null), so the field is hidden then as well.
		if ("0".equals(userstatus)) {
			edit_sfz.setVisibility(View.VISIBLE);
		} else {
			edit_sfz.setVisibility(View.GONE);
		}
	}

	private void initRes() {
		text_title = (TextView) findViewById(R.id.header_text_title);
		btn_left = (RelativeLayout) findViewById(R.id.header_layout_leftview);
		text_email = (TextView) findViewById(R.id.text_email);
		edit_code = (EditText) findViewById(R.id.edit_code);
		btn_next = (Button) findViewById(R.id.btn_next);
		edit_sfz = (EditText) findViewById(R.id.edit_sfz);

		text_title.setText("输入验证码");
		text_email.setText(getString(R.string.isEemail, account));
		btn_left.setOnClickListener(this);
		btn_next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 退出
		case R.id.header_layout_leftview:
			BackPasswordEmailActivity.this.finish();
			break;
		// 完成
		case R.id.btn_next:
			if (checkAll()) {
				sendSMSAndRealname();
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
			// 验证码验证
			case 507: {
				if (actionType == 0) {
					JSONObject sendEmailObj = (JSONObject) obj;
					int retflag = sendEmailObj.optInt("retflag");
					// optInt gives 0 when retflag is absent, so that case shows the wrong-code
					// toast; values other than 0, 1 and 2 show nothing.
					if (retflag == 1) {
						Intent thirdIntent = new Intent(this,
								BackPasswordThirdActivity.class);
						// The code just accepted by the server is passed on as smsIdCode for the
						// final step.
						thirdIntent.putExtra("smsIdCode", edit_code.getText()
								.toString());
						startActivity(thirdIntent);
					} else if (retflag == 0) {
						Toast.makeText(this, "验证码不正确", Toast.LENGTH_LONG).show();
					} else if (retflag == 2) {
						Toast.makeText(this, "身份证帐号不一致",
								Toast.LENGTH_LONG).show();
					}
				}
			}
				break;
			}
		}
	}

	// 检查
	private boolean checkAll() {
		// Checks run in order and stop at the first failure: empty code, then, only when
		// userstatus is "0", an empty ID and then an ID that fails isIdCard. With userstatus "1",
		// any ID text is ignored.
		boolean flag = false;
		if (edit_code.getText() == null
				|| "".equals(edit_code.getText().toString())) {
			flag = false;
			Toast.makeText(this, "请输入验证码", Toast.LENGTH_LONG).show();
		} else if ("0".equals(userstatus)
				&& (edit_sfz.getText() == null || "".equals(edit_sfz.getText()
						.toString()))) {
			flag = false;
			Toast.makeText(this, "请输入实名身份证", Toast.LENGTH_LONG).show();
		} else if ("0".equals(userstatus)
				&& !EmailValidator.isIdCard(edit_sfz.getText().toString())) {
			flag = false;
			Toast.makeText(this, "身份证输入格式不正确", Toast.LENGTH_LONG).show();
		} else {
			flag = true;
		}
		return flag;
	}

	// 验证码验证
	private void sendSMSAndRealname() {
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("smsIdCode", edit_code.getText().toString());
		if ("0".equals(userstatus)) {
			// The ID is sent exactly as typed, with no normalizing step.
			params.put("idNumber", edit_sfz.getText().toString());
		} else {
			// An empty idNumber is still put, so the key is present in every 507 request from this
			// screen.
			params.put("idNumber", "");

		}
		params.put("sendType", "1");
		params.put("realnameState", userstatus);
		httpManger.httpRequest(507, params);
	}

}

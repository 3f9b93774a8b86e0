/*
 * First screen of password recovery: it collects an account (phone number or email), an optional
 * identity-card number and a captcha, checks them locally, then posts request 40. The expected
 * captcha text lives in identifyCode and is replaced each time the image is tapped. The next
 * button runs checkAccount and then sendBackPassword, and the reply comes back through
 * onPostHandle under the same flag 40. On resultFlag 1, the account's format picks the email or
 * SMS screen. Either screen gets the account and the server's realNameState as the userstatus
 * extra.
 */
package com.ixlavik.intelligenceportal.activity.login;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.CaptchaGenerator;
import com.ixlavik.intelligenceportal.utils.ClickGuard;
import com.ixlavik.intelligenceportal.utils.EmailValidator;
import com.ixlavik.intelligenceportal.utils.step.GridViewFactory;
import com.ixlavik.intelligenceportal.utils.step.StepLabels;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 第一步 输入用户账号、验证码
 */
public class BackPasswordActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout btn_left;
	private Button btn_next;
	private ImageView img_code;
	private TextView text_title;
	private EditText edit_account, edit_code, edit_sfz;
	/**
	 * Expected captcha text for checkAccount; every place that sets a new captcha image reads
	 * getCode right after, so this stays paired with the image shown.
	 */
	private String identifyCode;
	private RelativeLayout layoutRelate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_backpassword_one);
		initRes();
	}

	private void initRes() {
		text_title = (TextView) findViewById(R.id.header_text_title);
		btn_left = (RelativeLayout) findViewById(R.id.header_layout_leftview);
		edit_account = (EditText) findViewById(R.id.edit_account);
		edit_code = (EditText) findViewById(R.id.edit_code);
		img_code = (ImageView) findViewById(R.id.img_code);
		btn_next = (Button) findViewById(R.id.btn_next);
		layoutRelate = (RelativeLayout) findViewById(R.id.step_layout);
		edit_sfz = (EditText) findViewById(R.id.edit_sfz);

		// Step indicator; the same step labels go to every recovery screen, with the second
		// argument 1 here, 2 on the SMS screen and 3 on the password screen.
		layoutRelate.addView(GridViewFactory.createGridView(this,
				3, 1,
				StepLabels.getInstance().getResetPasswordSteps()));
		text_title.setText("找回密码");
		btn_next.setOnClickListener(this);
		btn_left.setOnClickListener(this);
		img_code.setOnClickListener(this);
		img_code.setBackgroundDrawable(new BitmapDrawable(getResources(),
				CaptchaGenerator.getInstance().createCaptchaImage()));
		identifyCode = CaptchaGenerator.getInstance().getCode();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 退出
		case R.id.header_layout_leftview:
			// Taps that ClickGuard reports as repeated are dropped, so a double tap does not
			// finish twice, send two requests or skip a captcha.
			if (!ClickGuard.isRepeatedTap()) {
				BackPasswordActivity.this.finish();
			}
			break;
		// 完成
		case R.id.btn_next:
			if (!ClickGuard.isRepeatedTap()) {
				// The account text is read again when the reply arrives, so editing it while
				// request 40 is in flight changes which screen opens.
				if (checkAccount()) {
					sendBackPassword(edit_account.getText().toString());
				}
			}
			break;
		case R.id.img_code:
			if (!ClickGuard.isRepeatedTap()) {
				img_code
						.setBackgroundDrawable(new BitmapDrawable(getResources(),
								CaptchaGenerator.getInstance()
										.createCaptchaImage()));
				identifyCode = CaptchaGenerator.getInstance().getCode();
			}
			break;
		}

	}

	@Override
	protected void onPostHandle(int flag, Object obj, boolean isDataKeyDecrypted, int actionType) {
		super.onPostHandle(flag, obj, isDataKeyDecrypted, actionType);
		// The loading dialog from sendBackPassword is closed on every reply, before any result
		// checks.
		if (mPopupDialog != null) {
			if (mPopupDialog.isShowing()) {
				mPopupDialog.dismiss();
			}
		}
		// Only decrypted replies with actionType 0 are acted on; anything else just closes the
		// dialog.
		if (isDataKeyDecrypted) {
			switch (flag) {
			// 发送重置密码
			case 40: {
				JSONObject json = (JSONObject) obj;
				int resultFlag = json.optInt("resultFlag");
				String userId = json.optString("userId");
				String realNameState = json.optString("realNameState");
				if (actionType == 0) {
					// Email is tested before phone, the same order sendBackPassword used for
					// sendType, so the screen opened matches the channel named in the request.
					if (resultFlag == 1) {
						// 判断邮箱或者手机号
						// 邮箱
						if (EmailValidator.isEmail(edit_account.getText()
								.toString())) {
							Intent backemail = new Intent(this,
									BackPasswordEmailActivity.class);
							backemail.putExtra("account", edit_account
									.getText().toString());
							backemail.putExtra("userstatus", realNameState);
							startActivity(backemail);
						}
						// 手机
						else if (EmailValidator.isPhone(edit_account.getText()
								.toString())) {
							Intent backtel = new Intent(this,
									BackPasswordTelActivity.class);
							backtel.putExtra("account", edit_account.getText()
									.toString());
							backtel.putExtra("userstatus", realNameState);
							startActivity(backtel);
						}
					} else if (resultFlag == 0) {
						// optInt yields 0 for a missing field, so a reply without resultFlag also
						// shows "user does not exist"; any value other than 0 or 1 shows
						// check_fail.
						Toast.makeText(this, "用户不存在", Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(this,
								getResources().getString(R.string.check_fail),
								Toast.LENGTH_LONG).show();
					}
				}
			}
				break;
			}
		}
	}

	// 发送
	private void sendBackPassword(String account) {
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		HashMap<String, String> params = new HashMap<String, String>();
		// The typed account is stored as the application's user id before the request goes out.
		IpApplication.getInstance().setUserId(account);
		// 邮箱
		if (EmailValidator.isEmail(edit_account.getText().toString())) {
			// sendType is "1" for email and "0" for phone; checkAccount has already rejected input
			// that matches neither, so one of the two is always set.
			params.put("sendType", "1");

		}
		// 手机
		else if (EmailValidator.isPhone(edit_account.getText().toString())) {
			params.put("sendType", "0");

		}
		// idNumber is added only when the text passes isIdCard, and then in normalized form; an
		// empty or malformed value is left out rather than reported.
		if (EmailValidator.isIdCard(edit_sfz.getText().toString())) {
			// 判断是否为身份证
			params.put("idNumber", EmailValidator.normalizeIdNumber(edit_sfz
					.getText().toString()));
		}

		// A new manager is built for each send; its reply is delivered through mHandler to
		// onPostHandle.
		IpHttpManager httpManger = new IpHttpManager(this, mHandler, this);
		httpManger.httpRequest(40, params);
	}

	// 检查账户
	private boolean checkAccount() {
		// The checks run in order and only the first failure shows a toast. Empty account, then
		// empty code, then phone or email format, then captcha match.
		boolean flag = false;
		// A null Editable and empty text are treated alike. The last check compares captchas
		// ignoring case and without trimming: an expected aB3d accepts AB3D but rejects "aB3d "
		// with a trailing space.
		if (edit_account.getText() == null
				|| "".equals(edit_account.getText().toString())) {
			flag = false;
			Toast.makeText(this,
					getResources().getString(R.string.no_accoutId),
					Toast.LENGTH_LONG).show();
		} else if (edit_code.getText() == null
				|| "".equals(edit_code.getText().toString())) {
			flag = false;
			Toast.makeText(this, "请输入验证码", Toast.LENGTH_LONG).show();
		} else if (!EmailValidator.isPhone(edit_account.getText().toString())
				&& !EmailValidator.isEmail(edit_account.getText().toString())) {
			flag = false;
			Toast.makeText(this, "输入的内容不符合手机格式", Toast.LENGTH_LONG).show();
		} else if (!(identifyCode.equalsIgnoreCase(edit_code.getText()
				.toString()))) {
			flag = false;
			Toast.makeText(this, "验证码输入有误", Toast.LENGTH_LONG).show();
		} else {
			flag = true;
		}
		return flag;
	}
}

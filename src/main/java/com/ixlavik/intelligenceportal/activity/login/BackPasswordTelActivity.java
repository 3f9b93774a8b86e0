/*
 * SMS branch of password recovery: it shows the phone number, runs a resend countdown and watches
 * the device SMS store to fill in the received code. onCreate starts the countdown at once, and
 * the resend button stays disabled until it ends. Tapping resend then sends request 503 with the
 * phone number, and a successful reply restarts the countdown. The next button sends request 507
 * with sendType "0", and retflag 1 in its reply opens the password screen. The SMS observer is
 * registered in initRes, removed in onDestroy, and posts to smsHandler, which copies six
 * characters of a message into the code field.
 */
package com.ixlavik.intelligenceportal.activity.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.ClickGuard;
import com.ixlavik.intelligenceportal.utils.SmsObserver;
import com.ixlavik.intelligenceportal.utils.step.GridViewFactory;
import com.ixlavik.intelligenceportal.utils.step.StepLabels;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 通过短信找回密码
 */
public class BackPasswordTelActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout btn_left;
	private Button btn_next;
	private TextView text_tel;
	TextView text_send;
	private TextView text_title;
	private RelativeLayout layoutRelate;
	LinearLayout linear_send;
	EditText edit_code;
	private EditText edit_sfz;
	private String account;
	private String userstatus;
	private IpHttpManager httpManger;
	Timer timer;
	/**
	 * Seconds and minutes left in the resend countdown; downTime resets them, and its task changes
	 * them on the UI thread.
	 */
	int recLen, minLen;
	private SmsObserver smsObserver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_backpassword_tel);
		account = getIntent().getStringExtra("account");
		userstatus = getIntent().getStringExtra("userstatus");
		httpManger = new IpHttpManager(BackPasswordTelActivity.this, mHandler,
				BackPasswordTelActivity.this);
		initRes();
		// The ID field is always hidden here, and no idNumber is ever sent from this screen.
		edit_sfz.setVisibility(View.GONE);
		// The countdown starts on entry, so resend is disabled until it runs out.
		downTime();
	}

	private void initRes() {
		text_title = (TextView) findViewById(R.id.header_text_title);
		btn_left = (RelativeLayout) findViewById(R.id.header_layout_leftview);
		text_tel = (TextView) findViewById(R.id.text_tel);
		edit_code = (EditText) findViewById(R.id.edit_code);
		edit_sfz = (EditText) findViewById(R.id.edit_sfz);
		btn_next = (Button) findViewById(R.id.btn_next);
		linear_send = (LinearLayout) findViewById(R.id.linear_send);
		text_send = (TextView) findViewById(R.id.text_send);
		layoutRelate = (RelativeLayout) findViewById(R.id.step_layout);

		text_title.setText("找回密码");
		text_tel.setText(getString(R.string.isOpenSms, account));
		btn_left.setOnClickListener(this);
		linear_send.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		layoutRelate.addView(GridViewFactory.createGridView(this,
				3, 2,
				StepLabels.getInstance().getResetPasswordSteps()));
		// Registered here and paired with the unregister in onDestroy.
		registerSMSContentObserver();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 退出
		case R.id.header_layout_leftview:
			if (!ClickGuard.isRepeatedTap()) {
				BackPasswordTelActivity.this.finish();
			}
			break;
		// 完成
		case R.id.btn_next:
			if (!ClickGuard.isRepeatedTap()) {
				if (checkAll()) {
					sendSMSAndRealname();
				}
			}
			break;
		// 发送验证码
		case R.id.linear_send:
			if (!ClickGuard.isRepeatedTap()) {
				sendMessage();
			}
			break;
		}
	}

	/**
	 * Built during activity construction, so it is bound to that thread's looper and handleMessage
	 * may touch edit_code directly.
	 */
	private Handler smsHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 等待SMS短信到达
            case 1:  
            	String strcode = (String) msg.obj;  
                // Takes the characters at index 10 through 15, so the posted string must be at
                // least 16 characters long or substring throws.
                edit_code.setText(strcode.substring(10, 16));  
                break; 
			}
		}
	};

	@Override
	protected void onPostHandle(int flag, Object obj,
			boolean isDataKeyDecrypted, int actionType) {
		// Handles the 507 reply; the 503 reply is handled by the overload that takes a log tag.
		super.onPostHandle(flag, obj, isDataKeyDecrypted, actionType);
		if (mPopupDialog != null) {
			if (mPopupDialog.isShowing()) {
				mPopupDialog.dismiss();
			}
		}
		if (isDataKeyDecrypted) {
			switch (flag) {
			// 发送验证码验证
			case 507: {
				if (actionType == 0) {
					JSONObject sendTelobj = (JSONObject) obj;
					int retflag = sendTelobj.optInt("retflag");
					// optInt gives 0 for a missing retflag, which shows the wrong-code toast;
					// other unknown values show nothing.
					if (retflag == 1) {
						Intent thirdIntent = new Intent(this,
								BackPasswordThirdActivity.class);
						thirdIntent.putExtra("smsIdCode", edit_code.getText()
								.toString());
						startActivity(thirdIntent);
					} else if (retflag == 0) {
						Toast.makeText(this, "验证码不正确", Toast.LENGTH_LONG).show();
					} else if (retflag == 2) {
						Toast.makeText(this, "身份证号码与手机号码不匹配。",
								Toast.LENGTH_LONG).show();
					}
				}
			}
			}
		}
	}

	// 发送成功
	@Override
	protected void onPostHandle(int flag, Object obj,
			boolean isDataKeyDecrypted, int actionType, String logTag) {
		// Only a decrypted 503 reply with actionType 0 restarts the countdown; otherwise the
		// button keeps whatever state it had, enabled after an earlier countdown ended.
		super.onPostHandle(flag, obj, isDataKeyDecrypted, actionType, logTag);
		if (mPopupDialog != null) {
			if (mPopupDialog.isShowing()) {
				mPopupDialog.dismiss();
			}
		}
		if (isDataKeyDecrypted) {
			switch (flag) {
			// 发送短信验证码
			case 503: {
				if (actionType == 0) {
					downTime();
				}
				break;
			}
			}
		}
	}

	/**
	 * 倒计时
	 */
	private void downTime() {
		// Placeholder only; the first tick runs with zero delay and replaces it at once.
		text_send.setText("00:59");
		timer = new Timer();
		// Trace: the first tick shows "02分59秒", counts down to "00分00秒", and the next tick
		// cancels, so the button stays disabled for about 180 one-second ticks, roughly three
		// minutes.
		recLen = 60;
		minLen = 2;
		timer.schedule(new TimerTask() {
			String time = null;

			@Override
			public void run() {
				// Ticks arrive on the Timer thread; counter updates and view changes are moved to
				// the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						recLen--;
						// Ends only once seconds drop below zero in the last minute; earlier
						// underflows borrow a minute instead.
						if (recLen < 0 && minLen == 0) {
							timer.cancel();
							text_send.setText("重新发送验证码");
							text_send.setGravity(Gravity.CENTER);
							linear_send
									.setBackgroundResource(R.drawable.button_orange_selector_1);
							linear_send.setEnabled(true);

						} else {
							// Borrow a minute: recLen -1 with minLen 2 becomes 1 minute 59
							// seconds.
							if (recLen == -1) {
								minLen--;
								recLen = 59;
							}
							// Both parts are zero-padded to two digits, e.g. minLen 1 and recLen 5
							// give "01分05秒后" followed by a line break and the resend hint.
							time = (minLen < 10 ? "0" + minLen : minLen) + "分"
									+ (recLen < 10 ? "0" + recLen : recLen)
									+ "秒后\n可重新发送验证码";
							text_send.setGravity(Gravity.CENTER);
							text_send.setText(time);
							linear_send
									.setBackgroundResource(R.drawable.button_grey_normal);
							linear_send.setEnabled(false);
						}
					}
				});
			}
		}, 0, 1000);
	}

	// 检查
	private boolean checkAll() {
		// Only checks that a code was entered; there are no ID or format checks on this screen.
		boolean flag = true;
		if (edit_code.getText() == null
				|| "".equals(edit_code.getText().toString())) {
			flag = false;
			Toast.makeText(this, "请输入验证码", Toast.LENGTH_LONG).show();
		}
		return flag;
	}

	// 发送短信
	private void sendMessage() {
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		HashMap<String, String> params = new HashMap<String, String>();
		// The account passed from the first screen is sent as the phone number.
		params.put("phone", account);
		httpManger.httpRequest(503, params);
	}

	// 发送短信和实名姓名
	private void sendSMSAndRealname() {
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("smsIdCode", edit_code.getText().toString());
		// realnameState passes the first screen's realNameState through unchanged.
		params.put("sendType", "0");
		params.put("realnameState", userstatus);
		httpManger.httpRequest(507, params);
	}

	/**
	 * 注册短信内容观察者
	 */
	void registerSMSContentObserver() {
		Uri SMS_INBOX = Uri.parse("content://sms");
		smsObserver = new SmsObserver(this, smsHandler);
		getContentResolver().registerContentObserver(SMS_INBOX, true,
				smsObserver);
	}

	@Override
	protected void onDestroy() {
		// Nulling the field after unregistering stops a second call from unregistering it again.
		if (smsObserver != null) {
			getContentResolver().unregisterContentObserver(smsObserver);
			smsObserver = null;
		}
		super.onDestroy();
	}
}

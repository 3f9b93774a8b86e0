/*
 * Runs the SMS verification step of registration: it reads the registration type, phone number,
 * bind type, card mode, activation code and ID number from the launching intent, then builds the
 * step grid and title to match. Submitting the code sends one of three requests depending on
 * registerType and nfcType: 506 followed by login request 37, 501 followed by an image upload, or
 * 502 followed by navigation to the next step. Server replies arrive in the two onPostHandle
 * overloads by request id, and each reply first dismisses the shared popup dialog. A three-minute
 * countdown gates resending the code, and an SMS content observer fills the code field
 * automatically.
 */
package com.ixlavik.intelligenceportal.activity.newregister;

import android.content.Context;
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
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.login.LoginActivity;
import com.ixlavik.intelligenceportal.config.AppConfig;
import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.model.login.LoginUtils;
import com.ixlavik.intelligenceportal.net.ImageUploadThread;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.ClickGuard;
import com.ixlavik.intelligenceportal.utils.ImageStore;
import com.ixlavik.intelligenceportal.utils.SmsObserver;
import com.ixlavik.intelligenceportal.utils.step.GridViewFactory;
import com.ixlavik.intelligenceportal.utils.step.StepLabels;
import com.ixlavik.intelligenceportal.utils.gird.GridRouter;
import com.ixlavik.intelligenceportal.utils.registration.RegistrationOptions;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class RegisterOnLineThirdActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout btn_left;
	private TextView text_title;
	private Button btn_next;
	private TextView text_tel;
	private IpHttpManager httpManger;
	private int registerType;
	private String registerTel;
	private Intent data;
	EditText edit_code;
	private String bindType;// 绑定类型
	Timer timer;
	private RelativeLayout relate;
	private TextView text_theme;
	private int nfcType;// 0刷卡注册，1客户端注册
	/**
	 * Path of the image uploaded by ImageUploadThread once request 501 succeeds.
	 */
	String fileName = ImageStore.underlineRegisterPath;
	private String activeCode;
	private String accountIdNumber;
	LinearLayout linear_send;
	TextView text_send;
	/** 倒计时的总时长 */
	int recLen, minLen;
	/**
	 * Receives the result of the ImageUploadThread started after request 501: what 10000 marks the
	 * registration as uploaded and opens the tip screen, and what 10001 only shows a failure
	 * toast.
	 */
	Handler hadler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 10000:
				AppFlags.registerState = AppFlags.registerStateUploaded;
				Intent intent = new Intent(RegisterOnLineThirdActivity.this,
						RegisetrUnderTipActivity.class);
				startActivity(intent);
				break;
			case 10001:
				Toast.makeText(RegisterOnLineThirdActivity.this, "头像上传失败", Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_register_third);
		IpApplication.isRegister = true;
		// The request ids sent through this manager (501, 502, 503, 506) are the ones switched on
		// in onPostHandle below.
		httpManger = new IpHttpManager(this, mHandler, this);
		data = getIntent();
		// Missing int extras default to 0, so an intent without register_type is handled like type
		// 0: bind steps and the first registration title.
		registerType = data.getIntExtra("register_type", 0);
		registerTel = data.getStringExtra("register_tel");
		bindType = data.getStringExtra("register_bind_type");
		nfcType = data.getIntExtra("nfctype", 0);
		activeCode = data.getStringExtra("activeCode");// 通过身份证激活卡返回的激活码
		accountIdNumber = data.getStringExtra("accountIdNumber");// 通过身份证激活卡返回的身份证号码
		initRes();
		downTime();
	}

	private void initRes() {
		text_title = (TextView) findViewById(R.id.text_title);
		btn_left = (RelativeLayout) findViewById(R.id.btn_left);
		text_tel = (TextView) findViewById(R.id.text_tel);
		text_theme = (TextView) findViewById(R.id.text_theme);
		btn_next = (Button) findViewById(R.id.btn_next);
		edit_code = (EditText) findViewById(R.id.edit_code);
		relate = (RelativeLayout) findViewById(R.id.r_steps);
		linear_send = (LinearLayout) findViewById(R.id.linear_send);
		text_send = (TextView) findViewById(R.id.text_send);
		// Chooses the step labels and the second grid argument by registerType: type 8 uses upload
		// steps, type 7 uses verify steps with 2 for card mode 0 and 3 otherwise, type 10 uses
		// set-password steps, and every other type uses bind steps.
		if (registerType == 8) {// 邮寄注册
			relate.addView(GridViewFactory.createGridView(this, 3, 3,
					StepLabels.getInstance().getUploadSteps()));
		} else if (registerType == 7) {
			if (nfcType == 0) { //刷卡注册
				relate.addView(GridViewFactory.createGridView(this, 3, 2,
						StepLabels.getInstance().getVerifySteps()));
			} else {//客户端注册
				relate.addView(GridViewFactory.createGridView(this, 3, 3,
						StepLabels.getInstance().getVerifySteps()));
			}
		} else if (registerType == 10) {
			relate.addView(GridViewFactory.createGridView(this, 3, 2,
					StepLabels.getInstance().getSetPasswordSteps()));
		} else {
			relate.addView(GridViewFactory.createGridView(this, 3, 2,
					StepLabels.getInstance().getBindSteps()));

		}
		text_tel.setText(getString(R.string.register_tel_message, registerTel));

		setTheme();
		btn_next.setOnClickListener(this);
		btn_left.setOnClickListener(this);
		linear_send.setOnClickListener(this);

		// Registered here and unregistered in onDestroy, so auto-fill works only while this screen
		// exists.
		registerSMSContentObserver();//接收短信的监听
	}

	/**
	 * 设置标题
	 */
	private void setTheme() {
		// Types 0 to 6 read their title from the RegistrationOptions list by index, so that list
		// needs at least seven entries; types 7 and 8 also relabel the next button, and any other
		// value (such as 9) keeps the layout's default title.
		switch (registerType) {
		case 0:
			text_title.setText(RegistrationOptions.getInstance()
					.getRegistrationTypes().get(registerType));
			break;
		case 1:
			text_title.setText(RegistrationOptions.getInstance()
					.getRegistrationTypes().get(registerType));
			break;
		case 2:
			text_title.setText(RegistrationOptions.getInstance()
					.getRegistrationTypes().get(registerType));
			break;
		case 3:
			text_title.setText(RegistrationOptions.getInstance()
					.getRegistrationTypes().get(registerType));
			break;
		case 4:
			text_title.setText(RegistrationOptions.getInstance()
					.getRegistrationTypes().get(registerType));
			break;
		case 5:
			text_title.setText(RegistrationOptions.getInstance()
					.getRegistrationTypes().get(registerType));
			break;
		case 6:
			text_title.setText(RegistrationOptions.getInstance()
					.getRegistrationTypes().get(registerType));
			break;
		case 7:
			if (nfcType == 0)// 0刷卡注册，1客户端注册
				text_title.setText("市民卡刷卡注册");
			else
				text_title.setText("市民卡绑定");
			btn_next.setText("下一步");
			break;
		case 8:
			text_title.setText("上传照片注册");
			btn_next.setText("提交");
			break;
		case 10:
			text_title.setText("帐号激活");
			break;
		}

	}

	@Override
	public void onClick(View arg0) {
		// 速点监听
		if (ClickGuard.isRepeatedTap()) {
			return;
		}
		switch (arg0.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_next:
			// An empty code stops here, before any request or dialog is started.
			if (edit_code.getText() == null || "".equals(edit_code.getText().toString())) {
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_LONG).show();
				return;
			}
			// Type 7 with nfcType 1 verifies and logs in through 506, type 8 registers through
			// 501, and every other type only checks the code through 502.
			if (registerType == 7&&nfcType==1) {//刷卡
				sendSMSAndLogin();
			} else if (registerType == 8) {//注册用户
				sendRegisterUserNew();
			} else {
				sendCheckRandom();
			}
			break;
		case R.id.linear_send://重发验证码
			sendMessage();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPostHandle(int requestId, Object obj, boolean result,
			int resultCode, String errorMessage) {
		// Delegates to the four-argument base handler, then dismisses the popup dialog opened by
		// whichever send method issued the request.
		super.onPostHandle(requestId, obj, result, resultCode);
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		if (result) {
			switch (requestId) {
			case 501: {//注册用户
				if (resultCode == 0) {
					Toast.makeText(this, "注册成功", Toast.LENGTH_LONG).show();
					JSONObject jsonobj = (JSONObject) obj;
					// On success, uploads the image at fileName under the returned userId, passed
					// as both id arguments, and the upload result comes back through hadler.
					ImageUploadThread imageUpload = new ImageUploadThread(hadler,
							AppConfig.uploadUrl, fileName,jsonobj.optString("userId")
									, jsonobj.optString("userId"),
							"0",
							"6");
					imageUpload.start();
				} else {
					// When registration fails, the user id is restored from AppConfig.userName if
					// that name is non-empty; the same restoration runs on 506 failure and on any
					// failed request.
					if (!"".equals(AppConfig.userName)) {
						IpApplication.getInstance().setUserId(AppConfig.userName);
					}
				}
				break;
			}
			case 502: {//验证码校验

				if (resultCode == 0) {
					if (registerType == 8) {//注册用户
						Intent intent = new Intent(this,
								RegisterUnderlineActivity.class);
						intent.putExtra("register_type", registerType);
						intent.putExtra("register_tel", registerTel);
						intent.putExtra("register_bind_type", bindType);
						intent.putExtra("register_underline_name",
								data.getStringExtra("register_underline_name"));
						intent.putExtra("register_underline_pass",
								data.getStringExtra("register_underline_pass"));
						startActivity(intent);
					} else if (registerType == 10) {//激活帐号跳下一步
						Intent intent = new Intent(this, RegisterOnLineFourthActivity.class);
						intent.putExtra("register_type", registerType);
						intent.putExtra("register_tel", registerTel);
						intent.putExtra("activeCode", activeCode);
						intent.putExtra("accountIdNumber", accountIdNumber);
						startActivity(intent);
					} else {
						// Stops the countdown first, because a later tick would overwrite the
						// success text and re-enable the resend area.
						timer.cancel();//关闭倒计时
						text_send.setText("您已验证成功");
						linear_send.setBackgroundResource(R.drawable.account_send_code_disabled);
						linear_send.setEnabled(false);
						Intent intent = new Intent(this,
								RegisterOnLineFourthActivity.class);
						intent.putExtra("register_type", registerType);
						intent.putExtra("register_tel", registerTel);
						intent.putExtra("register_bind_type", bindType);
						startActivity(intent);
					}
				}

				break;
			}
			case 503: {//重发短信验证码
				if (resultCode == 0) {
					// A successful resend restarts the countdown at three minutes.
					downTime();
				}
				break;
			}
			case 506: {//刷用户登录
				if (resultCode == 0) {
					// Logs in with the card-registration credentials through request 37, whose
					// reply arrives in the four-argument onPostHandle.
					sendLogin(AppFlags.nfcMail, AppFlags.nfcPassword);
				} else {
					if (!"".equals(AppConfig.userName)) {
						IpApplication.getInstance().setUserId(AppConfig.userName);
					}
				}
				break;
			}

			default:
				break;
			}

		} else {//返回不成功,页面状态
			if (!"".equals(AppConfig.userName)) {
				IpApplication.getInstance().setUserId(AppConfig.userName);
			}
			if (errorMessage != null && !"".equals(errorMessage))
				Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onPostHandle(int requestId, Object obj, boolean result,
			int resultCode) {
		super.onPostHandle(requestId, obj, result, resultCode);
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}

		if (result) {
			switch (requestId) {
			case 37:// 登录接口
				// Saves the login reply, then uses the stored real-name state to choose the launch
				// intent, and sets registerState to logged in before starting it.
				LoginUtils.saveLoginStatus(RegisterOnLineThirdActivity.this, obj);
				Context applicationContext = getApplicationContext();
				String realNameState = IpApplication.getInstance().getRealNameState();
				IpApplication.getInstance().getUserId_2();
				Intent intent = GridRouter.createLaunchIntent(
						applicationContext,
						realNameState, false,
						true);
				AppFlags.registerState = AppFlags.registerStateLoggedIn;
				RegisterOnLineThirdActivity.this.startActivity(intent);
				break;
			default:
				break;
			}
		} else {
			if (!"".equals(AppConfig.userName)) {
				IpApplication.getInstance().setUserId(AppConfig.userName);
			}

			switch (requestId) {
			// If login after card registration fails, the user is sent to the regular login
			// screen.
			case 37: // 登录
				startActivity(new Intent(RegisterOnLineThirdActivity.this,
						LoginActivity.class));
				break;
			}
		}
	}

	/**
	 * 验证码验证
	 */
	private void sendCheckRandom() {
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		Map<String, String> paramsMap = new HashMap<String, String>();

		// The server checks the entered code against the bind type; success in request 502 moves
		// on to the next screen.
		paramsMap.put("bindType", bindType);
		paramsMap.put("smsIdCode", edit_code.getText().toString());
		httpManger
				.httpRequest(502, paramsMap);
	}
	/**
	 * 重发验证码
	 */
	private void sendMessage() {
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		Map<String, String> paramsMap = new HashMap<String, String>();
		// Asks for a new code for the same phone and bind type; a reply with resultCode 0 restarts
		// the countdown.
		paramsMap.put("phone", registerTel);
		paramsMap.put("bindType", bindType);
		httpManger
				.httpRequest(503, paramsMap);
	}

	/**
	 * 验证码验证，接口登录
	 */
	private void sendSMSAndLogin() {
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		// The user id is set to the card mail before request 506, and reset from
		// AppConfig.userName if that request fails.
		IpApplication.getInstance().setUserId(AppFlags.nfcMail);

		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("smsIdCode", edit_code.getText().toString());
		paramsMap.put("userName",  AppFlags.userName);// 用户名
		paramsMap.put("password",  AppFlags.nfcPassword);
		paramsMap.put("idNumber", AppFlags.idNumber);
		paramsMap.put("citizenCard", AppFlags.citizenCard);
		httpManger.httpRequest(506, paramsMap);
	}

	/**
	 * 设置倒计时
	 */
	private void downTime() {
		// The first tick runs at once (delay 0) and replaces this text. Each tick decrements
		// recLen; when it reaches -1, minLen drops and recLen wraps to 59. Starting from 60 and 2,
		// the first tick shows 02分59秒, tick 179 shows 00分00秒, and tick 180 (about three minutes
		// later) finds recLen -1 with minLen 0, cancels the timer and enables resending.
		text_send.setText("00:59");
		timer = new Timer();
		recLen = 60;
		minLen = 2;
		timer.schedule(new TimerTask() {
			String time = null;
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					public void run() {
						recLen--;
						if (recLen < 0&&minLen==0) {
							timer.cancel();
							text_send.setText("重新发送验证码");
							text_send.setGravity(Gravity.CENTER);
							linear_send.setBackgroundResource(R.drawable.account_send_code_enabled);
							linear_send.setEnabled(true);
						} else {
							if (recLen == -1) {
								minLen--;
								recLen = 59;
							}
							// Zero-pads both parts, so minLen 1 and recLen 5 render as 01分05秒
							// followed by a line break and the resend hint.
							time = (minLen < 10 ? 0 + "" + minLen : minLen)
									+ "分"
									+ (recLen < 10 ? 0 + "" + recLen : recLen)
									+ "秒后" + "\n" + "可重新发送验证码";
							text_send.setGravity(Gravity.CENTER);
							text_send.setText(time);
							linear_send.setBackgroundResource(R.drawable.account_send_code_disabled);
							// Each tick keeps the resend area disabled until the final tick
							// enables it.
							linear_send.setEnabled(false);
						}
					}
				});
			}
		}, 0, 1000);
	}

	/**
	 * 注册用户
	 */
	private void sendRegisterUserNew() {
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		Map<String, String> paramsMap = new HashMap<String, String>();
		// Because regType is set to "2" right here, the branches below always send an empty
		// citizenCard and realNameState "1", and they never add the binding fields.
		AppFlags.regType = "2";
		paramsMap.put("regType", AppFlags.regType); // 0:绑定 1：刷卡注册 2:客户端注册
		paramsMap.put("bindType", bindType);// 绑定类型
		paramsMap.put("userName", AppFlags.userName);// 用户名
		paramsMap.put("password",
				data.getStringExtra("register_underline_pass"));// 密码
		paramsMap.put("idNumber", "");// 身份证
		if ("1".equals(AppFlags.regType)) {
			paramsMap.put("citizenCard", AppFlags.citizenNumber);// 市民卡
		} else {
			paramsMap.put("citizenCard", "");// 市民卡
		}
		// 实名认证状态 0 未实名认证 1 实名认证
		if ("3".equals(AppFlags.regType) || "2".equals(AppFlags.regType)) {
			paramsMap.put("realNameState", "1");// 实名认证 字符串类型
		} else {
			paramsMap.put("realNameState", "0");// 实名认证 字符串类型
		}
		paramsMap.put("registerId", "");// 激活码
		paramsMap.put("registerChannel", "2");// 注册渠道 ，客户端为2
		paramsMap.put("agreement", "0");// 是否同意协议 固定填0
		paramsMap.put("smsIdCode", edit_code.getText().toString());// 验证码
		if ("0".equals(AppFlags.regType)) {// 0，是绑定
			paramsMap.put("bindingAccount", AppFlags.bindingAccount);// 便民缴费账号
			paramsMap.put("bindingPassword", AppFlags.bindingPassword);// 便民缴费密码
			paramsMap.put("owner", IpApplication.getInstance().getUserId_2());// 临时用户名
			paramsMap.put("ownerType", "0");// 所属系统标识 “0”：便民缴费、“1”：公积金
			paramsMap.put("bindingVerification", "0");// 验证方式：0：原始密码 1：身份证
														// 2：家庭住址
		}
		httpManger.httpRequest(501, paramsMap);
	}

	/**
	 * 刷卡注册用户登录
	 * 
	 * @param userid
	 * @param userPwd
	 */
	private void sendLogin(String userid, String userPwd) {
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		IpApplication.getInstance().setLoginName(userid);
		IpApplication.getInstance().setUserId(
				userid);
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("password", userPwd);
		// This local manager shadows the field but is built with the same handler and listener, so
		// the reply to 37 still reaches onPostHandle.
		IpHttpManager httpManger = new IpHttpManager(this, mHandler, this);
		httpManger.httpRequest(37, paramsMap);
	}
	/**
	 * 注册短信监听
	 */
	void registerSMSContentObserver(){
		smsContent = new SmsObserver(this, smsHandler);// 创建一个监听信息的内容观察者
		this.getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, smsContent);
	}

	private SmsObserver smsContent;

	@Override
	protected void onDestroy() {
		if (smsContent != null) {
			// Unregistered before super.onDestroy so the observer does not post to smsHandler
			// after the activity is gone.
			getContentResolver().unregisterContentObserver(smsContent);
			smsContent = null;
		}
		super.onDestroy();
	}
	/**
	 * 获取新信息
	 */
	private Handler smsHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Expects msg.obj to be a String of at least 16 characters and takes the six
				// characters at indices 10 through 15 as the code.
				String vcode =   ((String) msg.obj).substring(10, 16);
				edit_code.setText(vcode);
				break;
			}
		}
	};
}

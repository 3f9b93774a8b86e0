/*
 * Settings screen that opens the profile, help, message and QR code pages, toggles the message and
 * floating-window preferences, clears cached images and data, and logs out. onCreate binds the
 * views first and then registers this activity as the one click listener, and onClick dispatches
 * on the view id. Logout runs in three steps: a confirm dialog, a background SSO logout call, and
 * then a UI-thread teardown that resets the session state in IpApplication and returns to
 * LoginActivity.
 */
package com.ixlavik.intelligenceportal.activity.setting.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydavia.ssosdk.callback.SsoCallback;
import com.cydavia.ssosdk.model.EmptyRecord;
import com.cydavia.ssosdk.service2.SessionService;
import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.login.LoginActivity;
import com.ixlavik.intelligenceportal.activity.setting.LocalInfoActivity;
import com.ixlavik.intelligenceportal.activity.setting.MsgListActity;
import com.ixlavik.intelligenceportal.activity.setting.QRCodeActivity;
import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.components.ConfirmTipDialog;
import com.ixlavik.intelligenceportal.db.DataUtil;
import com.ixlavik.intelligenceportal.listener.ClickCallback;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.ClickGuard;
import com.ixlavik.intelligenceportal.utils.ImageStore;
import com.ixlavik.intelligenceportal.utils.FileUtils;
import com.ixlavik.intelligenceportal.utils.PreferenceUtils;
import com.ixlavik.intelligenceportal.utils.backup.ConfigLoader;

import java.io.File;
import java.util.HashMap;

public class SettingMainActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout btn_left;
	private TextView titleName;
	private Button button_exit;
	private LinearLayout person_layout;
	private RelativeLayout help_manage;
	TextView mTvtemp;
	private ImageView ismsg_check_image;
	private RelativeLayout clear_temp;
	private RelativeLayout show_qcode, is_msg;
	/**
	 * Holds this activity; getSession casts it back to Activity for the SessionService and for
	 * finish().
	 */
	Context sContext;
	private RelativeLayout whole;
	private RelativeLayout isShowWindow;
	private ImageView isShowWindow_check_image;
	/**
	 * Receives the first string argument of the SSO logout callback; being static, it is shared by
	 * every instance of this screen.
	 */
	static String info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_setting);
		sContext = this;
		initView();
		setListener();
	}

	private void initView() {
		btn_left = (RelativeLayout) findViewById(R.id.btn_left);
		titleName = (TextView) findViewById(R.id.title_name);
		button_exit = (Button) findViewById(R.id.button_exit);
		person_layout = (LinearLayout) findViewById(R.id.person_layout);
		help_manage = (RelativeLayout) findViewById(R.id.help_manage);
		mTvtemp = (TextView) findViewById(R.id.temp_text);
		ismsg_check_image = (ImageView) findViewById(R.id.ismsg_check_image);
		clear_temp = (RelativeLayout) findViewById(R.id.clear_temp);
		show_qcode = (RelativeLayout) findViewById(R.id.show_qcode);
		is_msg = (RelativeLayout) findViewById(R.id.is_msg);
		isShowWindow_check_image = (ImageView) findViewById(R.id.isShowWindow_check_image);
		isShowWindow = (RelativeLayout) findViewById(R.id.isShowWindow);

		titleName.setText(R.string.setting);
		titleName.setTextColor(getResources().getColor(R.color.titleText));
		/*
		 * 如果是游客，不能显示账号管理和设置
		 */
		if ("2".equals(IpApplication.getInstance().getRealNameState())) {
			// Real-name state "2" is also what logout writes, so after a logout this screen hides
			// the exit button and the person section.
			button_exit.setVisibility(View.GONE);
			person_layout.setVisibility(View.GONE);
		} else {
			person_layout.setVisibility(View.VISIBLE);
			button_exit.setVisibility(View.VISIBLE);
		}
		// 显示缓存
		mTvtemp.setText(FileUtils.getCacheSize());

		// 浮窗
		if (IpApplication.moduleMap.containsKey("floatview")) {
			isShowWindow.setVisibility(View.VISIBLE);
			// The stored value is a String; when it is missing or empty it is seeded with "1"
			// before the check image is set, so a first visit starts from that stored default.
			String isShow = (String) PreferenceUtils.getValue(this, "String", "isShowWindow");
			if (PreferenceUtils.isEmptyString(isShow)) {
				PreferenceUtils.putValue(this, "isShowWindow", "1");
			}
			PreferenceUtils.setCheckState(this, isShowWindow_check_image, "isShowWindow", true);

		} else {
			// Without the floatview module the row stays hidden and its preference is neither read
			// nor seeded.
			isShowWindow.setVisibility(View.GONE);
		}
	}

	private void setListener() {
		btn_left.setOnClickListener(this);
		button_exit.setOnClickListener(this);
		person_layout.setOnClickListener(this);
		help_manage.setOnClickListener(this);
		ismsg_check_image.setOnClickListener(this);
		clear_temp.setOnClickListener(this);
		show_qcode.setOnClickListener(this);
		is_msg.setOnClickListener(this);
		isShowWindow_check_image.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Taps that ClickGuard reports as repeated are dropped entirely, so a double tap cannot
		// open two screens or two dialogs.
		if (!ClickGuard.isRepeatedTap()) {
			switch (v.getId()) {
			case R.id.isShowWindow_check_image:
				PreferenceUtils.setCheckState(this, isShowWindow_check_image, "isShowWindow", false);
				break;
			case R.id.is_msg:
				startActivity(new Intent(this, MsgListActity.class));
				break;
			case R.id.show_qcode:
				startActivity(new Intent(this, QRCodeActivity.class));
				break;
			case R.id.clear_temp:
				// Nothing is deleted until the confirm button fires the primary callback; cancel
				// only closes the dialog.
				ConfirmTipDialog confirmTipDialog = ConfirmTipDialog.newInstance("提示", "确认清除缓存？", "取 消",
				        getResources().getString(R.string.dialog_ok));
				confirmTipDialog.show(getSupportFragmentManager(), "");
				confirmTipDialog.setPrimaryCallback(new ClickCallback() {
					
					@Override
					public void Onclick() {
						// Files under the image directory are removed first, then DataUtil's
						// cached data, and the size label is recomputed last so it reflects both
						// deletions.
						FileUtils.deleteRecursively(new File(ImageStore.getIxlavikDir()));
						DataUtil.GetInstance().delCache(SettingMainActivity.this);
						mTvtemp.setText(FileUtils.getCacheSize());
						
					}
				});

				break;
			case R.id.btn_left:
				// In single-demo mode the back button opens LocalInfoActivity instead of closing
				// this screen.
				if (ConfigLoader.getInstance().isSingleDemoEnabled()) {
					startActivity(new Intent(this, LocalInfoActivity.class));

				} else {
					finish();
				}
				break;
			case R.id.button_exit:
				showLogout();
				break;
			case R.id.person_layout:
				startActivity(new Intent(this, SettingPersonActivity.class));
				break;
			case R.id.help_manage:
				startActivity(new Intent(this, SettingHelpActivity.class));
				break;
			case R.id.ismsg_check_image:
				// 置状态为隐藏消息类
				PreferenceUtils.setCheckState(sContext, ismsg_check_image, "isMsg", false);
				break;
			}
		}
	}

	private void showLogout() {
		// Logout proceeds only from the confirm button; cancel never reaches getSession.
		ConfirmTipDialog confirmTipDialog = ConfirmTipDialog.newInstance("提示", "是否退出当前帐号？", "取 消",
				getResources().getString(R.string.dialog_ok));
		confirmTipDialog.show(getSupportFragmentManager(), "");
		confirmTipDialog.setPrimaryCallback(new ClickCallback() {

			@Override
			public void Onclick() {
				getSession();
			}
		});

	}

	public void getSession() {
		// The SSO service is built from the activity context, and its logout call runs off the
		// main thread in doInBackground.
		final SessionService mService = new SessionService((Activity) sContext);
		AsyncTask<Object, EmptyRecord, EmptyRecord> logout = new AsyncTask<Object, EmptyRecord, EmptyRecord>() {
			@Override
			protected EmptyRecord doInBackground(Object... params) {

				// Sends the current session token, random value and user id from IpApplication;
				// the callback only records its first argument in the static info field.
				mService.logout(IpApplication.getInstance().getSessionToken(), IpApplication.getInstance().getSessionRandom(),
						IpApplication.getInstance().getUserId_2(), new SsoCallback() {
							@Override
							public void ssoDataCallbackToString(String arg0, String arg1) {
								info = arg0;
							}
						});

				// This method always returns null, and onPostExecute never inspects the result, so
				// the local teardown below runs whatever the SSO callback reported.
				return null;
			}

			@Override
			protected void onPostExecute(EmptyRecord result) {
				// onPostExecute runs on the UI thread; mPopupDialog, if present and showing, is
				// dismissed before anything else.
				if (null != mPopupDialog && mPopupDialog.isShowing()) {
					mPopupDialog.dismiss();
				}
				// The exit log and the use log are sent before the user id and real-name state are
				// reset at the end of this method.
				sendExitLog();
				AppFlags.isLoggedIn = false;
				logUse("logout");
				((Activity) sContext).finish();
				SharedPreferences exitSp = sContext.getSharedPreferences("spName", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = exitSp.edit();
				// Records the logout as loginout=1 in the "spName" preferences; commit writes it
				// synchronously before the login screen starts.
				editor.putInt("loginout", 1);
				editor.commit();

				// The XMPP service is stopped and IpApplication is asked to kill other activities,
				// given LoginActivity's instance, before a new LoginActivity is started.
				IpApplication.getInstance().stopXmppService();
				IpApplication.getInstance().killOtherActivities(LoginActivity.getInstance());
				Intent intent = new Intent(sContext, LoginActivity.class);
				startActivity(intent);
				// An empty user id and real-name state "2" leave the app in the visitor state that
				// initView checks.
				IpApplication.getInstance().setUserId("");
				IpApplication.getInstance().setRealNameState("2");

			}

		};
		logout.execute();

	}

	/**
	 * 发送退出日志
	 */
	final void sendExitLog() {
		// Sends request code 2616 with an empty parameter map, passing this activity and mHandler
		// to the manager.
		IpHttpManager httpManager = new IpHttpManager(this, mHandler, this);
		HashMap<String, String> params = new HashMap<String, String>();
		httpManager.httpRequest(2616, params);
	}

}

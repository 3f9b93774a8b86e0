/*
 * Splash screen that shows a cached advertising image, then takes one of three startup paths: a
 * guide screen when the stored version code differs, a login with saved and decrypted credentials,
 * or a guest session opened after a fixed delay. Network calls go through IpHttpManager with
 * mHandler, and their results come back to onPostHandle keyed by trade code. A successful login
 * copies the session into shared preferences, the SSO pref store and the application singleton
 * before routing to the grid launch intent. A failed login falls back to the guest values in
 * loadLocal. The isDelayed flag decides whether these handlers navigate away, and a separate image
 * request refreshes the cached adv.jpg for the next launch.
 */
package com.ixlavik.intelligenceportal_extends;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.toolbox.Volley;
import com.cydavia.ssosdk.util.PrefStore;
import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.activity.GuideActivity;
import com.ixlavik.intelligenceportal.activity.updateapp.UpdDialogActivity;
import com.ixlavik.intelligenceportal.config.AppConfig;
import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.net.CacheManager;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.AesUtil;
import com.ixlavik.intelligenceportal.utils.ImageStore;
import com.ixlavik.intelligenceportal.utils.RequestHelper;
import com.ixlavik.intelligenceportal.utils.datasync.PortalDataManager;
import com.ixlavik.intelligenceportal.utils.gird.GridRouter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 欢迎页面
 * 
 */
public class EJTLoginPreActivity extends BaseActivity {

	/**
	 * Preferences file "spName": holds the auto-login flag, the saved username and encrypted
	 * password, and receives the session fields written on login.
	 */
	private SharedPreferences sp;
	private RelativeLayout background;
	/**
	 * Path of the cached adv.jpg; onCreate uses it to replace the default splash background when
	 * the file decodes.
	 */
	private String advBitmapPath;
	/**
	 * 引导页跳转变量
	 */
	private static final int GO_GUIDE = 1001;
	/**
	 * Preferences file whose "versionCode" entry init compares with the running version to decide
	 * whether the guide is shown.
	 */
	private static final String SHAREDPREFERENCES_NAME = "first_pref";
	/**
	 * Delay in milliseconds before guide or guest navigation, so the splash stays visible for two
	 * seconds.
	 */
	private static final long SPLASH_DELAY_MILLIS = 2000;

	private RequestQueue requestQueue;

	private ImageLoader imageLoader;
	/**
	 * @property prefs
	 * @brief sso应用保持类实例
	 */
	private PrefStore prefs;

	/**
	 * init compares the stored "blnAutoLogin" value with spLoginout (0); a stored 0 selects the
	 * saved-credential login.
	 */
	private final int blnAutoLogin = 1, spLoginout = 0;

	private final boolean isLoginGuest = false;
	private int notificationId = 0;
	private String versionCode = "0";

	/**
	 * Set true once navigation is allowed: at once on the saved-credential path, or after the
	 * splash delay on the guest path; loadLocal and a successful login only start the next screen
	 * and request 544 when it is true.
	 */
	boolean isDelayed = false;

	/**
	 * 页面初始化界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ejt_login_pre_page);

		background = (RelativeLayout) findViewById(R.id.bg_img);
		// Default splash goes first, so the screen has a background when no cached image exists or
		// it fails to decode.
		background.setBackgroundResource(R.drawable.splash);
		sp = this.getSharedPreferences("spName", Context.MODE_PRIVATE);

		advBitmapPath = ImageStore.getInstance().getCommonFilePath("adv.jpg");
		if (advBitmapPath != null) {
			Drawable newBgLoadingImage = Drawable
					.createFromPath(advBitmapPath);
			// Drawable.createFromPath returns null for a missing or unreadable file, which keeps
			// the default splash.
			if (newBgLoadingImage != null) {
				background.setBackgroundDrawable(newBgLoadingImage);
			}
		}

		prefs = new PrefStore(this);

		// init runs before sendGetImage, so imageLoader exists by the time the 154 response is
		// handled.
		init();
		sendGetImage();

	}

	/**
	 * Requests the picture list for module "16" with trade code 154; onPostHandle then saves or
	 * deletes adv.jpg.
	 */
	private void sendGetImage() {
		IpHttpManager ipHttpManager = new IpHttpManager(this, mHandler, this);
		String moduleID = "16";
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("moduleid", moduleID);
		int tradeCode = 154;
		ipHttpManager.httpRequest(tradeCode, paramsMap);
	}

	/**
	 * Created during field initialization without a Looper argument, so it posts to the thread
	 * that builds the activity; it acts only on GO_GUIDE.
	 */
	private final Handler gHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GO_GUIDE:
				goGuide();
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	/**
	 * 跳转到引导页面
	 */
	final void goGuide() {
		Intent intent = new Intent(EJTLoginPreActivity.this, GuideActivity.class);
		startActivity(intent);
		// Finishing removes the splash from the back stack, so Back from the guide does not return
		// here.
		finish();
	}

	/**
	 * 初始化方法
	 */
	private void init() {
		versionCode = this.getSharedPreferences(SHAREDPREFERENCES_NAME,
				Context.MODE_PRIVATE).getString("versionCode", "0");
		// The stored value defaults to "0", so a fresh install does not match; e.g. running
		// version 12 against stored "11" sends GO_GUIDE after 2000 ms.
		if (!String.valueOf(IpApplication.versionCode).equals(versionCode)) {
			// 首次启动(或升级后首次启动)先看引导页
			gHandler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_MILLIS);
		} else if (sp.getInt("blnAutoLogin", -1) == spLoginout) {
			String username = sp.getString("username", "");
			String password = sp.getString("password", "");
			// The password is kept encrypted under AppConfig.sharedKey and decrypted only for the
			// request.
			password = AesUtil.decrypt(password, AppConfig.sharedKey);
			// Set before the request so a successful reply navigates at once instead of waiting
			// for the splash delay.
			isDelayed = true;
			sendLogin(username, password);
		} else {
			// On the guest path, navigation happens only in this delayed runnable via loadLocal,
			// while the guest request runs in parallel; onPostHandle has no case for its trade
			// code 514.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					isDelayed = true;
					loadLocal();
				}
			}, SPLASH_DELAY_MILLIS);
			sendGuestLogin("0000", "guest");
		}

		// Volley queue and ImageLoader backed by the shared bitmap cache, used for the advertising
		// image download.
		requestQueue = Volley.newRequestQueue(this);
		imageLoader = new ImageLoader(requestQueue,
				CacheManager.getBitmapCacheInstance());

	}

	/**
	 * Records the name as both login name and user id in the application singleton; only the
	 * password goes into the request map.
	 */
	private void sendGuestLogin(String userName, String password) {
		// 设置请求参数
		Map<String, String> paramsMap = new HashMap<String, String>();
		IpApplication.getInstance().setLoginName(userName);
		IpApplication.getInstance().setUserId(userName);
		paramsMap.put("password", password);

		IpHttpManager ipHttpManager = new IpHttpManager(this, mHandler, this);
		ipHttpManager.httpRequest(514, paramsMap);
	}

	@Override
	protected void onPostHandle(int tradeCode, Object result, boolean success,
			int flag) {
		// Base handling runs first; then the success and failure branches switch on trade code: 37
		// is the saved-credential login, 544 the version check and 154 the picture list.
		super.onPostHandle(tradeCode, result, success, flag);
		if (success) {
			switch (tradeCode) {
			case 37:
				JSONObject jsonObject = (JSONObject) result;

				int resultFlag = jsonObject.optInt("resultFlag");// 返回状态
				// Flags 2, 3, 4 and 6 each show a long toast (duration 1 is Toast.LENGTH_LONG) and
				// open the manual login screen without finishing the splash.
				if (resultFlag == 2) {
					Toast.makeText(this,
							getResources().getString(R.string.loginerror), 1)
							.show();
					Intent intent = new Intent(EJTLoginPreActivity.this,
							EJTLoginActivity.class);
					startActivity(intent);
				} else if (resultFlag == 3) {
					Toast.makeText(this,
							getResources().getString(R.string.loginouttimes), 1)
							.show();
					Intent intent = new Intent(EJTLoginPreActivity.this,
							EJTLoginActivity.class);
					startActivity(intent);
				} else if (resultFlag == 4) {
					Toast.makeText(this,
							getResources().getString(R.string.notexistuser), 1)
							.show();
					Intent intent = new Intent(EJTLoginPreActivity.this,
							EJTLoginActivity.class);
					startActivity(intent);
				} else if (resultFlag == 6) {
					Toast.makeText(this,
							getResources().getString(R.string.accountdisabled),
							1).show();
					Intent intent = new Intent(EJTLoginPreActivity.this,
							EJTLoginActivity.class);
					startActivity(intent);
				} else if (resultFlag == 1) {
					// 将返回的信息存入本地文件中
					Editor editor = sp.edit();
					editor.putString("sessiontoken",
							jsonObject.optString("sessionToken"));
					editor.putString("sessionloginname",
							jsonObject.optString("loginName"));
					editor.putString("userid", jsonObject.optString("ssoUserId"));
					editor.commit();
					prefs.putString("sessionToken",
							jsonObject.optString("sessionToken"));
					editor.putString("sessionToken",
							jsonObject.optString("sessionToken"));
					editor.putString("loginName",
							jsonObject.optString("loginName"));
					editor.putString("ssoUserId",
							jsonObject.optString("ssoUserId"));
					editor.putString("sessionToken",
							jsonObject.optString("sessionToken"));
					editor.putString("sessionRandom",
							jsonObject.optString("sessionRandom"));
					editor.putString("realNameState",
							jsonObject.optString("realNameState"));
					editor.commit();
					IpApplication.getInstance().setTelPhone(jsonObject.optString("mobile"));
					IpApplication.getInstance().setSessionToken(
							jsonObject.optString("sessionToken"));
					IpApplication.getInstance().setSessionRandom(
							jsonObject.optString("sessionRandom"));
					IpApplication.getInstance().setSessionLoginName(
							jsonObject.optString("loginName"));
					IpApplication.getInstance().setRealNameState(
							jsonObject.optString("realNameState"));
					IpApplication.getInstance().setRealNameState(
							jsonObject.optString("realNameState"));
					IpApplication.getInstance().setSqured(
							jsonObject.optString("squred"));
					// The per-user file name is "setting_date_" plus the session login name, so
					// this must follow setSessionLoginName above.
					SharedPreferences isRemper0 = getSharedPreferences(
							"setting_date_"
									+ IpApplication.getInstance()
											.getSessionLoginName(),
							Context.MODE_PRIVATE);
					Editor editor0 = isRemper0.edit();
					editor0.putString("gridpassword", IpApplication
							.getInstance().getSqured());

					editor0.commit();

					IpApplication.MY_NICKNAME = jsonObject
							.optString("userName");
					Context context = getApplicationContext();
					String realNameFlag = IpApplication.getInstance()
							.getRealNameState();
					String userId2 = IpApplication.getInstance().getUserId_2();
					Intent i = GridRouter.createLaunchIntent(context,
							realNameFlag, false, false);
					// Marks login complete and promotes the pending flag to current before
					// navigating.
					AppFlags.loginReady = true;
					AppFlags.currentFlag = AppFlags.pendingFlag;
					// When isDelayed is false, the intent is built but not started, yet the XMPP
					// service and the initial data load below still begin.
					if (isDelayed) {
						PortalDataManager.getInstance().refreshAll();
						startActivity(i);
						IpHttpManager ipHttpManager = new IpHttpManager(this,
								mHandler);
						ipHttpManager.httpRequest(544, null);
						finish();
					}
					IpApplication.getInstance().startXmppService();
					RequestHelper.getInstance().loadInitialData(this, mHandler);

				}
				// Each flag other than 1 still triggers the version check; on success it is sent
				// only inside the isDelayed block.
				if (resultFlag != 1) {
					IpHttpManager ipHttpManager = new IpHttpManager(this,
							mHandler);
					ipHttpManager.httpRequest(544, null);
				}
				break;
			case 544:
				JSONObject json = (JSONObject) result;
				String url = json.optString("downloadpath");// 下载路径
				// optDouble returns NaN when "curVersion" is absent, and a comparison with NaN is
				// false, so no dialog opens; e.g. local 12 against server 13.0 opens it.
				double serverVersionCode = json.optDouble("curVersion");
				IpApplication.serverVersionCode = serverVersionCode;
				String versionName = json.optString("versionName");// 版本名称
				String upgradeFlag = json.optString("upgradeFlag");// 升级标识
				String remarks = json.optString("remark");// 备注
				if (IpApplication.versionCode < serverVersionCode) {
					Intent intent = new Intent(EJTLoginPreActivity.this,
							UpdDialogActivity.class);
					// NEW_TASK lets the dialog start on its own task, since the version request is
					// usually sent just before this activity finishes.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("remark", remarks);
					intent.putExtra("url", url);
					intent.putExtra("upgradeFlag", upgradeFlag);
					intent.putExtra("versionName", versionName);
					startActivity(intent);
				}
				break;
			case 154:
				JSONObject imgJosnObject = (JSONObject) result;
				JSONArray imgArray = imgJosnObject.optJSONArray("picList");
				// The URL is AppConfig.cacheDirectory plus the first item's PICURL, passed through
				// AppConfig.serverUrl; an empty or missing list deletes adv.jpg, so the default
				// splash shows next launch.
				if (imgArray != null && imgArray.length() > 0) {
					final String imageUrl = AppConfig.cacheDirectory
							+ imgArray.optJSONObject(0).optString("PICURL");
					imageLoader.get(AppConfig.serverUrl(imageUrl),
							new ImageListener() {
								@Override
								public void onErrorResponse(
										VolleyError error) {
								}

								@Override
								public void onResponse(
										ImageContainer response,
										boolean isImmediate) {
									// Volley can first call onResponse immediately with a null
									// bitmap while loading; only a real bitmap is saved,
									// overwriting adv.jpg.
									if (response != null) {
										if (response.getBitmap() != null) {
											ImageStore
													.getInstance()
													.saveBitmap(
															EJTLoginPreActivity.this,
															response.getBitmap(),
															"adv.jpg");
										}
									}
								}
							});
				} else {
					ImageStore.getInstance().deleteCommonFile(this, "adv.jpg");
				}

			}
		} else {
			switch (tradeCode) {
			case 37:
				// A failed saved-credential login falls back to the guest session.
				loadLocal();
				break;
			}

		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

	}

	/**
	 * Sets fixed guest session values (login "0000", real-name state "2") in the application
	 * singleton and builds the grid launch intent; it finishes in every case but navigates only
	 * when isDelayed is true.
	 */
	final void loadLocal() {
		IpApplication.getInstance().setSessionToken(
				"GUEST_SESSION_TOKEN_PLACEHOLDER");
		IpApplication.getInstance().setSessionRandom(
				"GUEST_SESSION_RANDOM_PLACEHOLDER");
		IpApplication.getInstance().setSessionLoginName("0000");
		IpApplication.getInstance().setRealNameState("2");
		IpApplication.getInstance().setUserId("0000");
		Context context = getApplicationContext();
		String realNameFlag = IpApplication.getInstance().getRealNameState();
		String userId2 = IpApplication.getInstance().getUserId_2();
		Intent i = GridRouter.createLaunchIntent(context, realNameFlag, false,
				false);
		AppFlags.loginReady = true;
		AppFlags.currentFlag = AppFlags.pendingFlag;
		if (isDelayed) {
			PortalDataManager.getInstance().refreshAll();
			startActivity(i);
			IpHttpManager ipHttpManager = new IpHttpManager(this, mHandler);
			ipHttpManager.httpRequest(544, null);
		}
		IpApplication.getInstance().startXmppService();
		finish();
	}

	/**
	 * Saved-credential login with trade code 37; the name goes into the application singleton as
	 * login name and user id, and only the password goes into the map.
	 */
	private void sendLogin(String userName, String password) {

		// 设置请求参数
		Map<String, String> paramsMap = new HashMap<String, String>();
		IpApplication.getInstance().setLoginName(userName);
		IpApplication.getInstance().setUserId(userName);
		paramsMap.put("password", password);

		IpHttpManager ipHttpManager = new IpHttpManager(this, mHandler, this);
		ipHttpManager.httpRequest(37, paramsMap);

	}

}

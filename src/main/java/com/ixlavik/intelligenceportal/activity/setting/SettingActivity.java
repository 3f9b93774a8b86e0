/*
 * Shows the settings screen: the user's avatar and nickname, toggles stored in preferences
 * (do-not-disturb, message notification, gesture grid), a font size choice, cache clearing, and
 * links to other screens. onCreate builds the views from preferences and from an avatar file
 * already on disk. Each onResume sends request tag 1024, whose result comes back through
 * onPostHandle into setData to refresh the avatar and nickname. The gesture actions set
 * isChangerPwd, then go through loginDialog and sendLogin, which swap the application's user id
 * before request 37; onPostHandle then sets the id again and, on success, acts on that flag.
 * Logout asks for confirmation and then runs SettingLogoutTask.
 */
package com.ixlavik.intelligenceportal.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.toolbox.Volley;
import com.cydavia.ssosdk.service2.SessionService;
import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.components.ConfirmLoginDialog;
import com.ixlavik.intelligenceportal.components.ConfirmTipDialog;
import com.ixlavik.intelligenceportal.config.AppConfig;
import com.ixlavik.intelligenceportal.listener.ClickCallback;
import com.ixlavik.intelligenceportal.model.my.main.NewParseMyMain;
import com.ixlavik.intelligenceportal.net.CacheManager;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.BitmapUtils;
import com.ixlavik.intelligenceportal.utils.ClickGuard;
import com.ixlavik.intelligenceportal.utils.FileUtils;
import com.ixlavik.intelligenceportal.utils.ImageStore;
import com.ixlavik.intelligenceportal.utils.NetworkUtil;
import com.ixlavik.intelligenceportal.utils.PreferenceUtils;
import com.ixlavik.intelligenceportal.utils.gird.SetGirdPasswordActivity;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 管理设置中心页面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Rows and buttons looked up in initView. Most become click targets in setListener;
	 * setting_top_panel and whole are only shown or hidden, or used as the popup anchor.
	 */
	private RelativeLayout account_manage, share_manage, clear_temp, about_manage,
			font_manage, mid_mode, setting_top_panel, order_way, is_msg,
			feedback_manage, btn_left, FAQ_manage,
			mid_check_btn, ismsg_check_btn, show_qcode, isgrid_check_btn,
			rel_name, grid_manage, whole;
	private Button button_exit;
	private TextView text_about, text_renzheng, titleName,
			family_item_name;
	TextView mTvtemp;
	TextView text_fontsize;
	private ImageView mid_check_image, ismsg_check_image,
			isgrid_check_image, img_medal;
	ImageView family_item_image;
	private NewParseMyMain parseMyMain;
	private String picAddress;
	Context sContext;
	boolean isConnected;
	static String info;
	RequestQueue requestQueue;
	/**
	 * Set by onClick just before loginDialog and read in onPostHandle when request 37 succeeds.
	 * True opens the gesture password editor; false toggles the gesture grid preference.
	 */
	private boolean isChangerPwd = false;
	/**
	 * Built when the instance is created, so it uses whatever getUserId_2 returns at that moment,
	 * not any later change of the user id.
	 */
	String fileName = ImageStore.registerImageDir + "/"
			+ IpApplication.getInstance().getUserId_2() + "/user.jpg";
	/**
	 * Holds "0", "1" or "2" for small, middle and big text. It is set in initView and by the font
	 * popup, and read by the popup to place its check mark.
	 */
	String fontSizeIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		sContext = this;
		requestQueue = Volley.newRequestQueue(this);
		ShareSDK.initSDK(this);
		initView();
		// The file is decoded and compressed once for this test and again for display. If the
		// compressed result is null, the default portrait is used, as it is when the file is
		// missing.
		if ((new File(fileName).exists())
				&& (BitmapUtils
						.compressBitmap(BitmapFactory.decodeFile(fileName)) != null)) {
			family_item_image.setImageBitmap(BitmapUtils
					.compressBitmap(BitmapFactory.decodeFile(fileName)));
		} else {
			family_item_image
					.setBackgroundResource(R.drawable.profile_portrait_full);
		}

		// Shows the nickname held in IpApplication.MY_NICKNAME. This may be an older value until
		// request 1024 answers and setData replaces it.
		loadData();
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground with an empty parameter map. The response reaches
		// onPostHandle with tag 1024.
		IpHttpManager connector = new IpHttpManager(
				SettingActivity.this, mHandler, this);
		HashMap<String, String> maps= new HashMap<String, String>();
		connector.httpRequest(1024,maps);
		
	}
	@SuppressWarnings("unchecked")
	@Override
	protected void onPostHandle(int tag, Object obj, boolean isTrue,int HttpFlag) {
		super.onPostHandle(tag, obj, isTrue, HttpFlag);
		
		// Any response, success or failure, closes the progress dialog that sendLogin may have
		// opened.
		if(mPopupDialog!=null&&mPopupDialog.isShowing()){
			mPopupDialog.dismiss();
		}
		if (isTrue) {
			 switch (tag) {
			case 1024:
				setData(obj);
				break;
			case 37:
				// The user id takes the server's "userId" only when resultFlag is 1. Otherwise
				// the id that sendLogin replaced with the login name is restored.
				JSONObject opLoginObj = (JSONObject) obj;
				int opResultFlag = opLoginObj.optInt("resultFlag");
				// 设置用户标识
				IpApplication.getInstance().setUserId(opResultFlag == 1
						? opLoginObj.optString("userId")
						: IpApplication.getInstance().getUserIdStr());
				// Only flags 1, 2, 3, 4 and 6 get handling. Any other flag has already changed the
				// user id above but shows no message.
				if (opResultFlag == 2) {
					// 用户密码错误
					Toast.makeText(SettingActivity.this,
							getResources()
									.getString(R.string.login_pwd_error),
							Toast.LENGTH_LONG).show();
				} else if (opResultFlag == 3) {
					// 用户被禁用
					Toast.makeText(SettingActivity.this,
							getResources()
									.getString(R.string.login_user_lock),
							Toast.LENGTH_LONG).show();
				} else if (opResultFlag == 4) {
					// 用户不存在
					Toast.makeText(SettingActivity.this,
							getResources().getString(R.string.userIsNotExit),
							Toast.LENGTH_LONG).show();
				} else if (opResultFlag == 6) {
					// 应用未授权
					Toast.makeText(SettingActivity.this,
							getResources().getString(R.string.appNotAuth),
							Toast.LENGTH_LONG).show();
				} else if (opResultFlag == 1) {
					// 登录成功处理
					if(isChangerPwd){
						// Path taken from the grid_setting row: once the password is confirmed,
						// the gesture password screen opens with isMod set to "1".
						Intent intentGes = new Intent(SettingActivity.this,SetGirdPasswordActivity.class);
						intentGes.putExtra("isMod", "1");
						startActivity(intentGes);
					}else{
						// Path taken from the toggle: this is the same call with false that the
						// other toggle rows make on click. The grid row's visibility is then
						// worked out again from the stored isGrid, hidden when it is empty or "0"
						// and shown otherwise.
						PreferenceUtils.setCheckImage(sContext,
								isgrid_check_image, "isGrid", false);
						String isGrid = (String) PreferenceUtils.getPreference(
								getApplicationContext(), "String", "isGrid");
						if (PreferenceUtils.isEmpty(isGrid) || "0".equals(isGrid)) {
							findViewById(R.id.grid_setting).setVisibility(View.GONE);
						}else {
							findViewById(R.id.grid_setting).setVisibility(View.VISIBLE);
						}
					}

				}
				break;
			default:
				break;
			}
		} else {
			switch (tag) {
			case 37:
				// A failed request 37 also puts back the id that sendLogin saved, so the temporary
				// login-name id does not stay in place.
				IpApplication.getInstance().setUserId(
						IpApplication.getInstance().getUserIdStr());
				break;

			default:
				break;
			}
		}
	}
	/**
	 * Expects the tag 1024 result to be a NewParseMyMain. It keeps that object for the
	 * personal-info click and uses its picture id and user name. An empty or null picture id
	 * leaves the current avatar as it is.
	 */
	private void setData(Object obj){
		parseMyMain=(NewParseMyMain) obj;
		picAddress = parseMyMain.getMeInfo().getPictureId();
		if (picAddress != null && !"".equals(picAddress)) {
			ImageLoader il = new ImageLoader(requestQueue,
					CacheManager.getBitmapCacheInstance());
			// Volley's ImageLoader may call onResponse first with isImmediate true and a null
			// bitmap while the image loads, and then again with the bitmap. The else branch
			// therefore shows the default portrait until the real image arrives. Errors are
			// ignored, so the avatar stays as it was.
			il.get(AppConfig.cacheDirectory + picAddress,
					new ImageListener() {
						@Override
						public void onErrorResponse(VolleyError error) {

						}
						@Override
						public void onResponse(ImageContainer container,
								boolean isImmediate) {
							if (container.getBitmap() != null) {
								// Clears the background first so the default portrait set in
								// onCreate does not show behind the loaded bitmap.
								family_item_image.setBackgroundDrawable(null);
								family_item_image
										.setImageBitmap(BitmapUtils
												.compressBitmap(container
														.getBitmap()));
							} else {
								family_item_image
										.setBackgroundDrawable(null);
								family_item_image
										.setBackgroundResource(R.drawable.profile_portrait_full);
							}
						}
					});
		}
		// Stored in a static application field, which is what loadData reads. Calling loadData
		// next puts the new name on screen.
		IpApplication.MY_NICKNAME = parseMyMain.getMeInfo()
				.getUserName();
		loadData();
	}
	private void loadData() {
		family_item_name.setText(IpApplication.MY_NICKNAME);
	}

	private void initView() {
		button_exit = (Button) findViewById(R.id.setting_exit);
		btn_left = (RelativeLayout) findViewById(R.id.rel_back);

		rel_name = (RelativeLayout) findViewById(R.id.item_personal);

		account_manage = (RelativeLayout) findViewById(R.id.account_manage);
		share_manage = (RelativeLayout) findViewById(R.id.share_manage);
		font_manage = (RelativeLayout) findViewById(R.id.font_manage);
		mid_mode = (RelativeLayout) findViewById(R.id.mid_modle);
		setting_top_panel = (RelativeLayout) findViewById(R.id.setting_top_panel);
		show_qcode = (RelativeLayout) findViewById(R.id.show_qcode);

		mid_check_btn = (RelativeLayout) findViewById(R.id.mid_check_btn);
		mid_check_image = (ImageView) findViewById(R.id.mid_check);

		img_medal = (ImageView) findViewById(R.id.img_medal);

		order_way = (RelativeLayout) findViewById(R.id.order_way);
		is_msg = (RelativeLayout) findViewById(R.id.item_1);

		ismsg_check_btn = (RelativeLayout) findViewById(R.id.ismsg_check_btn);
		isgrid_check_btn = (RelativeLayout) findViewById(R.id.isgrid_check_btn);
		ismsg_check_image = (ImageView) findViewById(R.id.ismsg_check);
		isgrid_check_image = (ImageView) findViewById(R.id.isgrid_check);

		family_item_image = (ImageView) findViewById(R.id.family_item_image);

		clear_temp = (RelativeLayout) findViewById(R.id.clear_temp);
		mTvtemp = (TextView) findViewById(R.id.temp_size);
		text_renzheng = (TextView) findViewById(R.id.text_renzheng);
		family_item_name = (TextView) findViewById(R.id.family_item_name);
		text_about = (TextView) findViewById(R.id.text_about);
		// The cache size is worked out here and again only after a cache clear, not on every
		// resume.
		mTvtemp.setText(FileUtils.getCacheSize());
		text_about.setText(R.string.about_main_title);
		feedback_manage = (RelativeLayout) findViewById(R.id.feedback_manage);
		grid_manage = (RelativeLayout) findViewById(R.id.grid_manage);
		about_manage = (RelativeLayout) findViewById(R.id.about_manage);
		whole = (RelativeLayout) findViewById(R.id.setting_whole);

		FAQ_manage = (RelativeLayout) findViewById(R.id.FAQ_manage);

		text_fontsize = (TextView) findViewById(R.id.text_fontsize);
		titleName = (TextView) findViewById(R.id.center_title);
		titleName.setText(R.string.setting_main_title);
		titleName.setTextColor(getResources().getColor(R.color.title_name));

		String isGrid = (String) PreferenceUtils.getPreference(
				getApplicationContext(), "String", "isGrid");
		
		// An empty or "0" isGrid hides the gesture-password row. This method never shows it again;
		// only a successful toggle in onPostHandle can.
		if (PreferenceUtils.isEmpty(isGrid) || "0".equals(isGrid)) {
			
			findViewById(R.id.grid_setting).setVisibility(View.GONE);
		}

		// Each toggle image goes through setCheckImage: with true here for the first display, and
		// with false in the click handlers.
		PreferenceUtils.setCheckImage(sContext, mid_check_image, "isMidNight",
				true);
		PreferenceUtils.setCheckImage(sContext, ismsg_check_image, "isMsg", true);
		PreferenceUtils.setCheckImage(sContext, isgrid_check_image, "isGrid",
				true);

		String fontSize = (String) PreferenceUtils.getPreference(sContext,
				"String", "fontSize");
		// If no font size is stored, "0" (small) is used and saved. A stored value other than "0",
		// "1" or "2" is kept but leaves the label text as it is.
		if (PreferenceUtils.isEmpty(fontSize)) {
			fontSizeIndex = "0";
			text_fontsize.setText(getResources().getString(
					R.string.font_size_small));
			PreferenceUtils.putPreference(sContext, "fontSize", fontSizeIndex);
		} else {
			fontSizeIndex = fontSize;
			if ("0".equals(fontSizeIndex)) {
				text_fontsize.setText(getResources().getString(
						R.string.font_size_small));
			} else if ("1".equals(fontSizeIndex)) {
				text_fontsize.setText(getResources().getString(
						R.string.font_size_middle));
			} else if ("2".equals(fontSizeIndex)) {
				text_fontsize.setText(getResources().getString(
						R.string.font_size_big));
			}
		}

		// Real-name state "2" hides the top panel and the logout button. Any other value shows
		// them.
		if ("2".equals(IpApplication.getInstance().getRealNameState())) {
			setting_top_panel.setVisibility(View.GONE);
			button_exit.setVisibility(View.GONE);
		} else {
			setting_top_panel.setVisibility(View.VISIBLE);
			button_exit.setVisibility(View.VISIBLE);
		}

	}

	private void setListener() {
		button_exit.setOnClickListener(this);
		btn_left.setOnClickListener(this);
		rel_name.setOnClickListener(this);
		account_manage.setOnClickListener(this);
		share_manage.setOnClickListener(this);
		font_manage.setOnClickListener(this);
		mid_mode.setOnClickListener(this);
		order_way.setOnClickListener(this);
		is_msg.setOnClickListener(this);

		clear_temp.setOnClickListener(this);
		feedback_manage.setOnClickListener(this);

		// The listener is attached even when the row is hidden, so it only fires once the row is
		// made visible.
		findViewById(R.id.grid_setting).setOnClickListener(this);
		FAQ_manage.setOnClickListener(this);
		mid_check_btn.setOnClickListener(this);
		ismsg_check_btn.setOnClickListener(this);
		isgrid_check_btn.setOnClickListener(this);
		show_qcode.setOnClickListener(this);
		about_manage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Repeated taps are dropped for every row, so one quick double tap cannot open two screens
		// or two dialogs.
		if (ClickGuard.isRepeatedTap()) {
			return;
		}
		switch (v.getId()) {
		case R.id.setting_exit:
			showLogout();
			break;
		case R.id.rel_back:
			finish();
			break;
		case R.id.item_personal:
			Intent intent = new Intent(SettingActivity.this,
					SettingPersonalActivity.class);

			// Nothing happens until setData has stored a response with meInfo. Before request 1024
			// succeeds, the tap is ignored.
			if (parseMyMain != null && parseMyMain.getMeInfo() != null) {
				intent.putExtra("idnumber",
						parseMyMain.getMeInfo().getIdNumber());
				intent.putExtra("usertype", IpApplication.getInstance()
						.getRealNameState());
				startActivity(intent);
			}
			break;
		case R.id.show_qcode:
			Intent qcCodeIntent = new Intent(SettingActivity.this,
					QRCodeActivity.class);
			startActivity(qcCodeIntent);
			break;
		case R.id.clear_temp:
			ConfirmTipDialog tipDialog = ConfirmTipDialog.newInstance("提示",
					"确认清除缓存？", "取 消", getResources().getString(R.string.sure));
			tipDialog.show(getSupportFragmentManager(), "");
			tipDialog.setPrimaryCallback(new ClickCallback() {

				@Override
				public void Onclick() {
					// Deletes the whole directory given by ImageStore.getIxlavikDir, then works
					// out the cache size again so the label shows the new value.
					FileUtils.deleteRecursively(new File(ImageStore
							.getIxlavikDir()));
					mTvtemp.setText(FileUtils.getCacheSize());
				}
			});

			break;
		// 分享管理
		case R.id.share_manage:
			startActivity(new Intent(SettingActivity.this, ShareActivity.class));
			break;

		// 字体大小
		case R.id.font_manage:
			makePopupWindow();
			break;

		// 个性设置中免打扰校验
		case R.id.mid_check_btn:
			PreferenceUtils.setCheckImage(sContext, mid_check_image,
					"isMidNight", false);
			break;

		// 是否消息通知校验
		case R.id.ismsg_check_btn:
			PreferenceUtils.setCheckImage(sContext, ismsg_check_image,
					"isMsg", false);
			break;

		case R.id.feedback_manage:
			Intent intent2 = new Intent(SettingActivity.this,
					SettingFeedbackActivity.class);
			startActivity(intent2);
			break;
		// 手势密码
		case R.id.grid_setting:
			
			// The flag must be set before the dialog opens, because it is read only when request
			// 37 answers.
			isChangerPwd = true;
			loginDialog();
			break;
		// 设置手势密码
		case R.id.isgrid_check_btn:
			isChangerPwd = false;
			loginDialog();
			break;
		case R.id.FAQ_manage:
			Intent intent_faq = new Intent(SettingActivity.this,SettingFaqActivity.class);
			startActivity(intent_faq);
			break;
		case R.id.about_manage:
			Intent intent1 = new Intent(SettingActivity.this,
					SettingAboutActivity.class);
			startActivity(intent1);
			break;
		default:
			break;
		}
	}

	private void loginDialog() {
		// Fills the dialog with the username stored under "spName". An empty string is used when
		// none has been saved.
		final ConfirmLoginDialog dialog = ConfirmLoginDialog.newInstance(getSharedPreferences(
				"spName", Context.MODE_PRIVATE).getString("username", ""));
		dialog.show(getSupportFragmentManager(), "");
		dialog.setPrimaryCallback(new ClickCallback() {
			@Override
			public void Onclick() {
				// An empty or null password shows a prompt and sends nothing. Without a network
				// connection, nothing is sent either.
				if (dialog.getInput() == null || "".equals(dialog.getInput())) {
					Toast.makeText(SettingActivity.this, "请输入密码",
							Toast.LENGTH_LONG).show();
				} else {
					isConnected = NetworkUtil.isNetworkConnected(SettingActivity.this);
					if(isConnected){
						sendLogin(IpApplication.getInstance().getUserId_2(),
								dialog.getInput());
					}else{
						Toast.makeText(SettingActivity.this, "网络未连接", Toast.LENGTH_LONG).show();
					}
				}
			}
		});
	}

	final void sendLogin(String phoneNumber, String password) {
		// Shows the progress dialog only if one exists and is not already open. onPostHandle
		// closes it.
		if(mPopupDialog!=null&&!mPopupDialog.isShowing()){
			mPopupDialog.show();
		}
		HashMap<String, String> xml = new HashMap<String, String>();
		// The id replaced here is kept for onPostHandle to restore when the login fails.
		IpApplication.getInstance().setUserIdStr(IpApplication.getInstance().getUserId_2());
		// For the length of request 37, the user id becomes the login name. The password is the
		// only entry placed in the request map.
		IpApplication.getInstance().setUserId(
				IpApplication.getInstance().getLoginName());
		xml.put("password", password);
		new IpHttpManager(SettingActivity.this, mHandler, this)
				.httpRequest(37, xml);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Opens a full-screen, focusable popup centered on the root layout. The current size's option
	 * shows a check mark. Picking an option moves the check, updates fontSizeIndex and the label,
	 * saves "fontSize" and closes the popup.
	 */
	private PopupWindow makePopupWindow() {

		View v = LayoutInflater.from(SettingActivity.this).inflate(
				R.layout.font_dialog, null);

		final PopupWindow popupWindow = new PopupWindow(v,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.setContentView(v);
		RelativeLayout small = (RelativeLayout) v
				.findViewById(R.id.small_ltwo_rel);
		RelativeLayout middle = (RelativeLayout) v
				.findViewById(R.id.middle_ltwo_rel);
		RelativeLayout big = (RelativeLayout) v
				.findViewById(R.id.big_ltwo_rel);

		final ImageView check1 = (ImageView) v
				.findViewById(R.id.small_ltwo_image);
		final ImageView check2 = (ImageView) v
				.findViewById(R.id.middle_ltwo_image);
		final ImageView check3 = (ImageView) v
				.findViewById(R.id.big_ltwo_image);

		// Only the current option is made visible here. The other check marks keep the visibility
		// set in the font_dialog layout.
		if ("0".equals(fontSizeIndex)) {
			check1.setVisibility(View.VISIBLE);
		} else if ("1".equals(fontSizeIndex)) {
			check2.setVisibility(View.VISIBLE);
		} else if ("2".equals(fontSizeIndex)) {
			check3.setVisibility(View.VISIBLE);
		}

		small.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				check1.setVisibility(View.VISIBLE);
				check2.setVisibility(View.INVISIBLE);
				check3.setVisibility(View.INVISIBLE);
				fontSizeIndex = "0";
				text_fontsize.setText(getResources().getString(
						R.string.font_size_small));
				PreferenceUtils.putPreference(sContext, "fontSize",
						fontSizeIndex);
				popupWindow.dismiss();
			}
		});

		middle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				check1.setVisibility(View.INVISIBLE);
				check2.setVisibility(View.VISIBLE);
				check3.setVisibility(View.INVISIBLE);
				fontSizeIndex = "1";
				text_fontsize.setText(getResources().getString(
						R.string.font_size_middle));
				PreferenceUtils.putPreference(sContext, "fontSize",
						fontSizeIndex);
				popupWindow.dismiss();
			}
		});

		big.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				check1.setVisibility(View.INVISIBLE);
				check2.setVisibility(View.INVISIBLE);
				check3.setVisibility(View.VISIBLE);
				fontSizeIndex = "2";
				text_fontsize.setText(getResources().getString(
						R.string.font_size_big));
				PreferenceUtils.putPreference(sContext, "fontSize",
						fontSizeIndex);
				popupWindow.dismiss();
			}
		});
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		// An empty BitmapDrawable background lets older Android versions close the popup on an
		// outside touch. Without it, setOutsideTouchable has no effect there.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(whole, Gravity.CENTER, 0, 0);
		return popupWindow;
	}

	/**
	 * Asks before logging out. Only the primary button goes on to getSession; cancel just closes
	 * the dialog.
	 */
	private void showLogout() {
		final ConfirmTipDialog dialog = ConfirmTipDialog
				.newInstance("提示", "是否退出当前帐号？", "取 消",
						getResources().getString(R.string.sure));
		dialog.show(getSupportFragmentManager(), "");
		dialog.setPrimaryCallback(new ClickCallback() {
			@Override
			public void Onclick() {
				getSession();
			}
		});
	}
	
	
	public void getSession(){
		// Casts sContext, which onCreate sets to this activity, so it must not be called before
		// onCreate.
		SessionService session = new SessionService((Activity) sContext);
		// The logout flow continues asynchronously in SettingLogoutTask.
		new SettingLogoutTask(this, session).execute();
	}
	/**
	 * Nothing in this class calls it. It sends request tag 2616 with an empty map, and the
	 * response reaches onPostHandle, where tag 2616 falls through to the default branches.
	 */
	final void sendExitLog() {
		IpHttpManager connector = new IpHttpManager(
				SettingActivity.this, mHandler, this);
		HashMap<String, String> xml = new HashMap<String, String>();
		connector.httpRequest(2616, xml);
	}

}

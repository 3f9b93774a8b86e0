/*
 * Shows which social platforms ShareSDK has authorized, lets the user toggle the Sina Weibo
 * binding, and opens the one-key share dialog. onCreate first writes a local JPEG to share, then
 * wires the views. It then reads each registered platform's validity into a checked or unchecked
 * icon and a "1"/"0" preference flag. Authorization results reach this class through the
 * PlatformActionListener callbacks. Each callback posts a Message to the Handler, tagged in arg1
 * with 1 for success, 2 for error and 3 for cancel, so handleMessage updates the flags, icons and
 * toasts on the thread that created the Handler.
 */
package com.ixlavik.intelligenceportal.activity.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.tool.onekeyshare.OnekeyShare;
import com.ixlavik.intelligenceportal.activity.tool.onekeyshare.ShareContentCustomizeDemo;
import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.utils.PreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

public class ShareActivity extends BaseActivity implements Handler.Callback,
		View.OnClickListener, PlatformActionListener {
	private RelativeLayout btn_left;
	private Handler handler;
	private TextView titleName;
	private Context context;
	private ImageView sinaCt, qqCt, weixinCt, doubanCt, taobaoCt, googleCt;
	private Button button_weixin, button_share_gui, button_share_nogui;
	/**
	 * Path of the image handed to the share dialog. It is set by initImagePath and becomes null if
	 * preparing the file threw. Being static, every instance sees the last value written.
	 */
	public static String TEST_IMAGE;
	/**
	 * Begins with a slash because it is appended directly to a directory path that has no trailing
	 * separator.
	 */
	private static final String FILE_NAME = "/login_start.jpg";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_share);
		context = ShareActivity.this;
		// initView must come first: setListener and initData use the views it looks up, and it
		// sets TEST_IMAGE before any share can start.
		initView();
		setListener();
		initData();
	}

	private void initView() {
		initImagePath();
		titleName = (TextView) findViewById(R.id.titleName);
		titleName.setText(R.string.setting_share);
		titleName.setTextColor(getResources().getColor(R.color.black));
		// Created on the UI thread in onCreate, so messages posted by the ShareSDK callbacks are
		// handled on this thread.
		handler = new Handler(this);

		btn_left = (RelativeLayout) findViewById(R.id.btn_left);
		sinaCt = (ImageView) findViewById(R.id.sina_imageview_ct);
		qqCt = (ImageView) findViewById(R.id.qq_imageview_ct);
		weixinCt = (ImageView) findViewById(R.id.weixin_imageview_ct);
		doubanCt = (ImageView) findViewById(R.id.douban_imageview_ct);
		taobaoCt = (ImageView) findViewById(R.id.taobao_imageview_ct);
		googleCt = (ImageView) findViewById(R.id.google_imageview_ct);
		button_weixin = (Button) findViewById(R.id.button_weixin);
		button_share_gui = (Button) findViewById(R.id.button_share_gui);
		button_share_nogui = (Button) findViewById(R.id.button_share_nogui);
	}

	private void setListener() {
		sinaCt.setOnClickListener(this);
		qqCt.setOnClickListener(this);
		weixinCt.setOnClickListener(this);
		doubanCt.setOnClickListener(this);
		taobaoCt.setOnClickListener(this);
		googleCt.setOnClickListener(this);
		button_weixin.setOnClickListener(this);
		button_share_gui.setOnClickListener(this);
		button_share_nogui.setOnClickListener(this);
		btn_left.setOnClickListener(this);
	}

	/**
	 * Matches each platform by its exact, case-sensitive name. For SinaWeibo, GooglePlus,
	 * TencentWeibo and Douban, isValid() decides both the stored flag and the icon. Platforms with
	 * other names are skipped.
	 */
	private void initData() {
		// 初始化平台图标的显示

		// 获取到所有的授权平台
		Platform[] pams = ShareSDK.getPlatformList(this);
		// When ShareSDK returns no list, icons keep their layout defaults and no flags are
		// written.
		if (pams != null) {
			// 平台不为空
			for (int i = 0; i < pams.length; i++) {
				String name = pams[i].getName();
				if (name.equals("SinaWeibo")) {
					if (pams[i].isValid()) {
						PreferenceUtils.put(context, "Sina_SocialBind", "1");
						sinaCt.setBackgroundResource(R.drawable.login_check);
					} else {
						PreferenceUtils.put(context, "Sina_SocialBind", "0");
						sinaCt.setBackgroundResource(R.drawable.login_uncheck);
					}

				} else if (name.equals("GooglePlus")) {
					if (pams[i].isValid()) {
						PreferenceUtils.put(context, "Google", "1");
						googleCt.setBackgroundResource(R.drawable.login_check);
					} else {
						PreferenceUtils.put(context, "Google", "0");
						googleCt.setBackgroundResource(R.drawable.login_uncheck);
					}
				} else if (name.equals("TencentWeibo")) {
					if (pams[i].isValid()) {
						PreferenceUtils.put(context, "Tencent", "1");
						qqCt.setBackgroundResource(R.drawable.login_check);
					} else {
						PreferenceUtils.put(context, "Tencent", "0");
						qqCt.setBackgroundResource(R.drawable.login_uncheck);
					}
				} else if (name.equals("Douban")) {
					if (pams[i].isValid()) {
						PreferenceUtils.put(context, "Douban", "1");
						doubanCt.setBackgroundResource(R.drawable.login_check);
					} else {
						PreferenceUtils.put(context, "Douban", "0");
						doubanCt.setBackgroundResource(R.drawable.login_uncheck);
					}
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		// This switch only handles the back and share buttons. Execution then always falls through
		// to the platform toggle below, whatever view was clicked.
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.button_share_gui:
			showShare(false, null);
			break;
		case R.id.button_share_nogui:
			// 直接分享到新浪微博，不显示编辑界面
			AppFlags.socialBinding = true;
			// silent true with a platform name shares straight to Sina Weibo. showShare(false,
			// null) instead lets the user pick the platform.
			showShare(true, "SinaWeibo");
			break;
		default:
			break;
		}
		// getWeibo returns null for every id except sina_imageview_ct, so only the Sina icon
		// reaches this block. If it is authorized, the account is removed, the flag becomes "0"
		// and the icon is unchecked. Otherwise showUser starts authorization, and the result
		// arrives later through onComplete, onError or onCancel.
		Platform plat = getWeibo(v.getId());
		if (plat != null) {
			AppFlags.socialBinding = true;
			if (plat.isValid()) {
				// 已经授权，取消授权
				plat.removeAccount();
				// Only the Sina case can be reached while getWeibo maps only the Sina icon to a
				// platform.
				switch (v.getId()) {
				case R.id.sina_imageview_ct:
					PreferenceUtils.put(context, "Sina_SocialBind", "0");
					sinaCt.setBackgroundResource(R.drawable.login_uncheck);
					break;
				case R.id.qq_imageview_ct:
					PreferenceUtils.put(context, "Tencent", "0");
					qqCt.setBackgroundResource(R.drawable.login_uncheck);
					break;
				case R.id.douban_imageview_ct:
					PreferenceUtils.put(context, "Douban", "0");
					doubanCt.setBackgroundResource(R.drawable.login_uncheck);
					break;
				case R.id.google_imageview_ct:
					PreferenceUtils.put(context, "Google", "0");
					googleCt.setBackgroundResource(R.drawable.login_uncheck);
					break;
				default:
					break;
				}
			} else {
				// The listener has to be set before showUser so that the authorization result is
				// delivered to this activity.
				plat.setPlatformActionListener(this);
				plat.showUser(null);
			}
		}
	}

	/**
	 * Maps a clicked view id to a ShareSDK platform. The result is null when the id has no
	 * mapping, and onClick then skips the toggle.
	 */
	private Platform getWeibo(int viewId) {
		String name = null;
		switch (viewId) {
		case R.id.sina_imageview_ct:
			name = SinaWeibo.NAME;
			break;
		}

		Platform plat = null;
		if (name != null) {
			plat = ShareSDK.getPlatform(this, name);
		}
		return plat;
	}

	@Override
	public void onCancel(Platform plat, int action) {
		Message msg = new Message();
		// arg1 codes shared with handleMessage: 1 success, 2 error, 3 cancel. arg2 carries the
		// action and obj the platform.
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = plat;
		handler.sendMessage(msg);
	}

	public void onComplete(Platform plat, int action,
			HashMap<String, Object> res) {
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = plat;
		handler.sendMessage(msg);
	}

	public void onError(Platform plat, int action, Throwable t) {
		// The error is printed, then reported as code 2 so the binding is marked as not bound.
		t.printStackTrace();

		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = plat;
		handler.sendMessage(msg);
	}

	/**
	 * Success writes "1" and a checked icon for the matching platform name, and error writes "0"
	 * and an unchecked icon. Both show a toast. Cancel only shows a toast and leaves the flag
	 * unchanged. Returning false lets the Handler's own handleMessage run as well.
	 */
	public boolean handleMessage(Message msg) {
		Platform plat = (Platform) msg.obj;
		switch (msg.arg1) {
		case 1: {
			// 成功
			String text = " 成功绑定";
			String name = plat.getName();
			if (name.equals("SinaWeibo")) {
				PreferenceUtils.put(context, "Sina_SocialBind", "1");
				sinaCt.setBackgroundResource(R.drawable.login_check);
			} else if (name.equals("GooglePlus")) {
				PreferenceUtils.put(context, "Google", "1");
				googleCt.setBackgroundResource(R.drawable.login_check);
			} else if (name.equals("TencentWeibo")) {
				PreferenceUtils.put(context, "Tencent", "1");
				qqCt.setBackgroundResource(R.drawable.login_check);
			} else if (name.equals("Douban")) {
				PreferenceUtils.put(context, "Douban", "1");
				doubanCt.setBackgroundResource(R.drawable.login_check);
			}
			Toast.makeText(this, text, Toast.LENGTH_SHORT)
					.show();

		}
			break;
		case 2: {
			// 失败
			String text = " 绑定失败";
			String name = plat.getName();
			if (name.equals("SinaWeibo")) {
				PreferenceUtils.put(context, "Sina_SocialBind", "0");
				sinaCt.setBackgroundResource(R.drawable.login_uncheck);
			} else if (name.equals("GooglePlus")) {
				PreferenceUtils.put(context, "Google", "0");
				googleCt.setBackgroundResource(R.drawable.login_uncheck);
			} else if (name.equals("TencentWeibo")) {
				PreferenceUtils.put(context, "Tencent", "0");
				qqCt.setBackgroundResource(R.drawable.login_uncheck);
			} else if (name.equals("Douban")) {
				PreferenceUtils.put(context, "Douban", "0");
				doubanCt.setBackgroundResource(R.drawable.login_uncheck);
			}
			Toast.makeText(this, text, Toast.LENGTH_SHORT)
					.show();
		}
			break;
		case 3: {
			// 取消
			String text = " 取消绑定";
			Toast.makeText(this, text, Toast.LENGTH_SHORT)
					.show();
		}
			break;
		}
		return false;
	}

	// 初始化分享时候加载图片要的目录
	private void initImagePath() {
		try {
			// Uses external storage when it is mounted and its root exists, otherwise the app's
			// internal files directory. Either way the path ends in "/login_start.jpg".
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())
					&& Environment.getExternalStorageDirectory().exists()) {
				TEST_IMAGE = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + FILE_NAME;
			} else {
				TEST_IMAGE = getApplication().getFilesDir().getAbsolutePath()
						+ FILE_NAME;
			}
			File file = new File(TEST_IMAGE);
			// The file is written only when absent. The drawable is decoded and saved as JPEG at
			// quality 100, so later launches reuse the existing file.
			if (!file.exists()) {
				file.createNewFile();
				Bitmap pic = BitmapFactory.decodeResource(getResources(),
						R.drawable.vertify_pic);
				FileOutputStream fos = new FileOutputStream(file);
				pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			}
		} catch (Throwable e) {
			e.printStackTrace();
			TEST_IMAGE = null;
		}
	}

	// 弹出分享界面
	private void showShare(boolean silent, String platform) {

		// Builds the share content with fixed texts and links. silent and platform decide whether
		// the editor appears and which target is used. A null platform leaves the choice to the
		// user.
		final OnekeyShare oks = new OnekeyShare();
		oks.setNotification(R.drawable.ic_launcher, getResources().getString(
				R.string.app_name));
		oks.setAddress("12345678901");
		oks.setTitle("分享");
		oks.setTitleUrl("http://sharesdk.cn");
		// Both the image path and the file path point at the local JPEG prepared in initImagePath.
		oks.setImagePath(TEST_IMAGE);
		oks.setImageUrl("http://img.appgo.cn/imgs/sharesdk/content/2013/07/25/1374723172663.jpg");
		oks.setUrl("http://www.sharesdk.cn");
		oks.setFilePath(TEST_IMAGE);
		oks.setComment("共享");
		oks.setSite(getResources().getString(R.string.app_name));
		oks.setSiteUrl("http://sharesdk.cn");
		oks.setVenueName("Share SDK");
		oks.setVenueDescription("This is a beautiful place!");

		oks.setSilent(silent);

		if (platform != null) {
			oks.setPlatform(platform);
		}

		oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());

		// show comes last, so every setting above is in place when the dialog opens.
		oks.show(this);
	}
}

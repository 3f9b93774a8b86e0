/*
 * Finds installed plugin apps, launches them, or offers to download and install them.
 * loadInstalledPlugins rebuilds the shared IpApplication.plugins list from the package manager.
 * findPlugin and the two open methods read that list and compare it with the server versions in
 * PluginVersionRegistry. When a plugin is missing or outdated, a confirm dialog appears, and its
 * confirm button calls startDownload, which opens the progress screen and runs an ApkDownloadTask
 * that reports back through this instance's handler.
 */
package com.ixlavik.intelligenceportal.utils.plug;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.components.ConfirmTipDialog;
import com.ixlavik.intelligenceportal.components.DownloadProgressDialog;
import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.model.city.plug.PlugVersion;
import com.ixlavik.intelligenceportal.model.city.plug.PluginBean;

import java.util.List;

public final class PluginManager {
	/**
	 * Used to start activities, to load resources and show toasts, and by the download task to
	 * find its files directory.
	 */
	Context						context;

	@SuppressLint("HandlerLeak")
	DownloadHandler	handler	= new DownloadHandler(this);

	public PluginManager(Context context) {
		this.context = context;
	}

	/**
	 * Clears the shared plugin list and refills it with every installed package that either has
	 * the fixed shared user ID (the portal package itself excluded) or matches a fixed set of
	 * names; the list returned is that same shared list.
	 */
	public static List<PluginBean> loadInstalledPlugins(PackageManager pm) {
		try {
			// 读取手机所有应用程序
			List<PackageInfo> packAgeInfos = pm.getInstalledPackages(0);
			IpApplication.plugins.clear();
			for (PackageInfo packageInfo : packAgeInfos) {
				String packageNameString = packageInfo.packageName;// 包名

				if (("com.ixlavik.intelligence".equals(packageInfo.sharedUserId) && !"com.ixlavik.intelligenceportal".equals(packageNameString))
						|| packageNameString.equals("com.portal3dnav_android") || packageNameString.equals("com.jshx.mynj")
						|| packageNameString.equals("com.ixlavik.intelligenceportal.sitemonitor") || packageNameString.equals("com.ixlavik.intelligenceportal.video")
						|| packageNameString.equals("com.ixlavik.bodybuilding") 
						|| packageNameString.equals("com.th.YOG3DNavi_Plugin")
						|| packageNameString.equals("com.gfound.oyplatform.app")
						|| packageNameString.equals("com.norvitia.ejt")) {
					{
						String lableString = pm.getApplicationLabel(packageInfo.applicationInfo).toString();
						int versionCode = packageInfo.versionCode;
						String versionName = packageInfo.versionName;
						// 将插件信息保存到插件列表中
						PluginBean pluginBean = new PluginBean();
						pluginBean.setVersionName(versionName);
						pluginBean.setLabel(lableString);
						pluginBean.setPakageName(packageNameString);
						pluginBean.setVersion(versionCode);
						IpApplication.plugins.add(pluginBean);
					}
				}
			}
		}
		catch (Exception e) {
			// Any failure, even one partway through, is rethrown unchecked, and the list may be
			// left partly filled.
			throw new RuntimeException("Package manager has died", e);
		}
		return IpApplication.plugins;
	}

	/**
	 * 查找已安装插件的信息
	 */
	public static PluginBean findPlugin(String packageName) {
		// Linear scan that returns the first bean whose package name matches, or null when none
		// does.
		PluginBean plugin = null;
		int size = IpApplication.plugins.size();
		for (int i = 0; i < size; i++) {
			if (IpApplication.plugins.get(i).getPakageName().equals(packageName)) {
				plugin = IpApplication.plugins.get(i);
				break;
			}
		}
		return plugin;
	}

	/**
	 * type picks the message (0 install, 1 uninstall, 2 update; any other value leaves it empty).
	 * url and name go to InstallConfirmListener, which downloads only for types 0 and 2.
	 */
	private void showConfirmDialog(final int type, String url, final String name, FragmentManager fragmentManager) {
		final String downloadPath = url;
		String message = "";
		if (type == 0) {
			message = "是否确认安装？";
		}
		else if (1 == type) {
			message = "是否确认卸载？";
		}
		else if (2 == type) {
			message = "有最新版本, 是否更新？";
		}
		final ConfirmTipDialog dialog = ConfirmTipDialog.newInstance("提示", message, "取 消", context.getResources().getString(R.string.sure));
		dialog.show(fragmentManager, "");
		dialog.setPrimaryCallback(new InstallConfirmListener(this, type, downloadPath, name));
		dialog.setSecondaryCallback(new DismissListener(this, dialog));
	}

	/**
	 * Opens the progress screen, then runs the download task, which reports through handler.
	 */
	public final void startDownload(String url, String fileName) {
		context.startActivity(new Intent(context, DownloadProgressDialog.class));
		new ApkDownloadTask(this, fileName, url).execute();
	}

	/**
	 * descs keys the server version record and action is the launch intent action; an installed,
	 * current plugin is launched, otherwise an update or install is offered.
	 */
	public static void openPluginWithVersion(PluginManager pluginManager, Context context, FragmentManager fragmentManager, String name, String descs, String action, String packageName) {
		try {

			PluginBean plugin = findPlugin(packageName);
			PlugVersion pluginVersion = PluginVersionRegistry.plugVersions.get(descs);
			if (plugin != null) {
				// The plugin counts as current when there is no server record, or when the server
				// version code is 0 or not above the installed one and the trimmed version names
				// are equal. E.g. server 5 "1.2" against installed 5 "1.2" launches; server 6, or
				// a name of "1.3", prompts an update.
				if (pluginVersion == null
						|| ((pluginVersion.getCurVersion() == 0 || pluginVersion.getCurVersion() <= plugin.getVersion()) && pluginVersion.getVersionName().trim()
								.equals(plugin.getVersionName().trim()))) {
					AppFlags.launchingExternalApp = true;
					Intent intent1 = new Intent();
					intent1.setAction(action);
					// For these two actions the device ID, real-name state, user ID, app version
					// and OS version are added as extras.
					if (action.equals("com.cstor.test.MainActivity") || action.equals("com.ixlavik.intelligenceportal.video")) {
						intent1.putExtra("devId", IpApplication.getInstance().getDeviceId_2());
						intent1.putExtra("userType", IpApplication.getInstance().getRealNameState());
						intent1.putExtra("userId", IpApplication.getInstance().getUserId_2());
						intent1.putExtra("appVersion", IpApplication.getInstance().getAppVersion());
						intent1.putExtra("osVersion", IpApplication.getInstance().getOsVersion());
					}
					context.startActivity(intent1);
				}
				else {
					// The file is named name_version.apk, e.g. name "nav" with version "1.3" gives
					// nav_1.3.apk.
					pluginManager.showConfirmDialog(2, pluginVersion.getDownloadpath().trim(), name + "_" + pluginVersion.getVersionName().trim() + ".apk", fragmentManager);
				}
			}
			else {
				if (pluginVersion != null) {
					pluginManager.showConfirmDialog(0, pluginVersion.getDownloadpath().trim(), name + "_" + pluginVersion.getVersionName().trim() + ".apk", fragmentManager);
				}
				else {
					Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
				}
			}
		}
		catch (Exception e) {
			// Any exception from the lookup, the version check or the launch is only printed.
			e.printStackTrace();
		}
	}

	/**
	 * Handles two plugins that are launched by action or by component instead of by version check;
	 * desc picks both the launch style and the configMap key for the download path.
	 */
	public static void openPluginByComponent(PluginManager pluginManager, Context context, FragmentManager fragmentManager, String name, String desc, String packageName) {
		try {

			PluginBean plugin = findPlugin(packageName);
			String downloadPath = "";
			// The download path is taken from configMap only when desc matches and the key is
			// present; otherwise it stays empty and a missing plugin gets the no-data toast.
			if (desc.equals("com.ixlavik.bodybuilding.activity.login.IntentActivity") && IpApplication.getInstance().configMap.containsKey("qasx_path")) {
				downloadPath = IpApplication.getInstance().configMap.get("qasx_path").getValue();
			}else if (desc.equals("com.gfound.oyplatform.app.ProjOnline") && IpApplication.getInstance().configMap.containsKey("qazxurl")) {
				downloadPath = IpApplication.getInstance().configMap.get("qazxurl").getValue();
			}
			// An installed plugin whose desc matches neither case is not launched.
			if (plugin != null) {
				if (desc.equals("com.ixlavik.bodybuilding.activity.login.IntentActivity")) {
					AppFlags.launchingExternalApp = true;
					Intent intent1 = new Intent();
					intent1.setAction(desc);
					intent1.putExtra("uuid", IpApplication.getInstance().getUserId_2());
					intent1.putExtra("phoneNum", IpApplication.getInstance().getTelPhone());
					intent1.putExtra("token", IpApplication.getInstance().getSessionToken());
					// NEW_TASK lets the launch work when context is not an Activity.
					intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
					context.startActivity(intent1);
				}else if(desc.equals("com.gfound.oyplatform.app.ProjOnline")){
					AppFlags.launchingExternalApp = true;
					Intent intent1 = new Intent();
					// Targets the exact component inside packageName with a VIEW action.
					intent1.setComponent(new ComponentName(packageName, desc));
					intent1.setAction("android.intent.action.VIEW");
					intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
					context.startActivity(intent1);
				}
			}
			else {
				if (!TextUtils.isEmpty(downloadPath)) {
					// Here no version goes into the name, e.g. name "fit" gives fit.apk.
					pluginManager.showConfirmDialog(0, downloadPath, name + ".apk", fragmentManager);
				}
				else {
					Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}

/*
 * Keeps the shared plugin list in IpApplication in step with package add, replace and remove
 * broadcasts. For a fixed set of plugin package names it reads the label and version from the
 * package manager and appends a PluginBean; on replace it first drops the old entry. After an add
 * or replace of any package, and after removing a listed plugin, it sends an app-list update
 * broadcast carrying the package name.
 */
package com.ixlavik.intelligenceportal.utils.plug;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.model.city.plug.PluginBean;

public class BootReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED) || intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
			String dataString = intent.getDataString();
			// The data string has the form package:name, so everything after the first colon is
			// the package name.
			String packageNameString = dataString.substring(dataString.indexOf(":") + 1, dataString.length());
			if ("com.portal3dnav_android".equals(packageNameString) || "com.ixlavik.intelligenceportal.video".equals(packageNameString)
					|| "com.ixlavik.intelligenceportal.sitemonitor".equals(packageNameString) || "com.ixlavik.bodybuilding".equals(packageNameString)
					|| "com.th.YOG3DNavi_Plugin".equals(packageNameString)||"com.jshx.mynj".equals(packageNameString)||"com.gfound.oyplatform.app".equals(packageNameString)||"com.norvitia.ejt".equals(packageNameString)) {
				try {
					PackageInfo mPackageInfo = IpApplication.pm.getPackageInfo(packageNameString, 4096);
					String lableString = IpApplication.pm.getApplicationLabel(mPackageInfo.applicationInfo).toString();
					int versionCode = mPackageInfo.versionCode;
					String versionName = mPackageInfo.versionName;
					// 将插件信息保存到插件列表中
					PluginBean pluginBean = new PluginBean();
					pluginBean.setVersionName(versionName);
					pluginBean.setLabel(lableString);
					pluginBean.setPakageName(packageNameString);
					pluginBean.setVersion(versionCode);
					// On replace, the first entry with this package name is removed before the
					// fresh bean is added.
					if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
						int size = IpApplication.plugins.size();
						for (int i = 0; i < size; i++) {
							if (IpApplication.plugins.get(i).getPakageName().equals(packageNameString)) {
								IpApplication.plugins.remove(i);
								break;
							}
						}
					}
					IpApplication.plugins.add(pluginBean);

				}
				catch (Exception e) {
					e.printStackTrace();
				}

			}
			Intent mIntent = new Intent("com.innofidei.ssosdk.updateapplist");
			mIntent.putExtra("packName", packageNameString);
			context.sendBroadcast(mIntent);

		}
		else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
			String dataString = intent.getDataString();
			String packageNameString = dataString.substring(dataString.indexOf(":") + 1, dataString.length());
			int size = IpApplication.plugins.size();
			// Only the first matching entry is removed; if none matches, no broadcast is sent.
			for (int i = 0; i < size; i++) {
				if (IpApplication.plugins.get(i).getPakageName().equals(packageNameString)) {
					IpApplication.plugins.remove(i);
					Intent mIntent = new Intent("com.innofidei.ssosdk.updateapplist");
					mIntent.putExtra("packName", packageNameString);
					context.sendBroadcast(mIntent);
					return;
				}
			}
		}
	}
}

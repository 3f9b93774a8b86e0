/*
 * Starts the given intent inside this app's own package through one shared instance, turning a
 * missing target into a toast instead of a crash.
 */
package com.ixlavik.intelligenceportal_extends.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

/**
 * 打开随门户一同安装的交通模块(e交通)界面：按 intent 的 action 启动，找不到界面时提示。
 */
public final class IntentUtil {
	private static final IntentUtil INSTANCE = new IntentUtil();

	public static IntentUtil getInstance() {
		return INSTANCE;
	}

	public void jump2Ejt(Activity activity, Intent intent) {
		// Restricting the package means only components of this app can match the intent.
		intent.setPackage(activity.getPackageName());
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, "该功能暂不可用", Toast.LENGTH_SHORT).show();
		}
	}
}

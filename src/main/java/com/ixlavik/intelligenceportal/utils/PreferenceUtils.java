package com.ixlavik.intelligenceportal.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;

import com.ixlavik.intelligenceportal.IpApplication;

/**
 * 偏好工具类
 * 
 */
public final class PreferenceUtils {

	/**
	 * 设置Preference
	 * 
	 */
	public static void putSetting(Context context, String key, Object object) {
		String type = object.getClass().getSimpleName();
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"setting_date_"
						+ IpApplication.getInstance().getSessionLoginName(), 0);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		if ("String".equals(type))
			editor.putString(key, (String) object);
		else if ("Integer".equals(type))
			editor.putInt(key, ((Integer) object).intValue());
		else if ("Boolean".equals(type))
			editor.putBoolean(key, ((Boolean) object).booleanValue());
		else if ("Float".equals(type))
			editor.putFloat(key, ((Float) object).floatValue());
		else if ("Long".equals(type))
			editor.putLong(key, ((Long) object).longValue());
		editor.commit();
	}

	/**
	 * 获取Preference设置
	 * 
	 */
	public static Object getSetting(Context context, String type, String key) {
		String className = type.getClass().getSimpleName();
		SharedPreferences sha = context.getSharedPreferences(
				"setting_date_"
						+ IpApplication.getInstance().getSessionLoginName(), 0);
		if ("String".equals(className))
			return sha.getString(key, "");
		if ("Integer".equals(className))
			return Integer.valueOf(sha.getInt(key, 0));
		if ("Boolean".equals(className))
			return Boolean.valueOf(sha.getBoolean(key, false));
		if ("Float".equals(className))
			return Float.valueOf(sha.getFloat(key, 0.0F));
		if ("Long".equals(className))
			return Long.valueOf(sha.getLong(key, 0L));
		return null;
	}

	public static boolean isBlank(String str) {
		return str.isEmpty() || str.equals("");
	}

	public static void updateToggleIcon(Context context, ImageView toggle,
			String key, boolean readOnly) {
		if (isBlank((String) getSetting(context, "String", key))) {
			putSetting(context, key, "0");
			toggle.setBackgroundResource(2130837724);
		} else if (readOnly) {
			if (((String) getSetting(context, "String", key)).equals("1"))
				toggle.setBackgroundResource(2130837723);
			else
				toggle.setBackgroundResource(2130837724);
		} else if (((String) getSetting(context, "String", key)).equals("1")) {
			putSetting(context, key, "0");
			toggle.setBackgroundResource(2130837724);
		} else {
			putSetting(context, key, "1");
			toggle.setBackgroundResource(2130837723);
		}
	}
}

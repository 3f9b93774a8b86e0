/*
 * Stores and reads typed settings in a private SharedPreferences file for each logged-in user,
 * named "setting_date_" plus the session login name. A different login name therefore reads and
 * writes a different file. putSetting picks the editor call from the value's simple class name,
 * and getSetting picks the getter from a type-name string, each over the same five names.
 * updateToggleIcon keeps a "0"/"1" string flag and an ImageView's check image in step. The
 * remaining public methods forward their arguments unchanged to these four.
 */
package com.ixlavik.intelligenceportal.utils;

import com.ixlavik.intelligenceportal.R;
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
		// A null object throws here. A type outside the five names, such as Double, writes
		// nothing, though commit still runs.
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
		// commit writes to disk synchronously before returning.
		editor.commit();
	}

	/**
	 * 获取Preference设置
	 * 
	 */
	public static Object getSetting(Context context, String type, String key) {
		// A missing key yields the defaults "", 0, false, 0.0 or 0. An unrecognised type name
		// returns null.
		String className = type;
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

	/**
	 * True only for the empty string; whitespace counts as not blank. A null argument throws,
	 * while isEmpty accepts null.
	 */
	public static boolean isBlank(String str) {
		return str.isEmpty() || str.equals("");
	}

	/**
	 * A missing or empty value is first stored as "0" and shown unchecked, even when readOnly is
	 * true. With readOnly, the flag is only displayed. Otherwise the flag flips: "1" becomes "0",
	 * and any other value becomes "1". Example: on a fresh key, the first call stores "0" and the
	 * second flips it to "1".
	 */
	public static void updateToggleIcon(Context context, ImageView toggle,
			String key, boolean readOnly) {
		if (isBlank((String) getSetting(context, "String", key))) {
			putSetting(context, key, "0");
			toggle.setBackgroundResource(R.drawable.checkfalse);
		} else if (readOnly) {
			if (((String) getSetting(context, "String", key)).equals("1"))
				toggle.setBackgroundResource(R.drawable.checktrue);
			else
				toggle.setBackgroundResource(R.drawable.checkfalse);
		} else if (((String) getSetting(context, "String", key)).equals("1")) {
			putSetting(context, key, "0");
			toggle.setBackgroundResource(R.drawable.checkfalse);
		} else {
			putSetting(context, key, "1");
			toggle.setBackgroundResource(R.drawable.checktrue);
		}
	}

	// 以下各名与 putSetting / getSetting / isBlank / updateToggleIcon 同义，供各处按原有叫法调用

	public static void put(Context context, String key, Object object) {
		putSetting(context, key, object);
	}

	public static void addData(Context context, String key, Object object) {
		putSetting(context, key, object);
	}

	public static void putValue(Context context, String key, Object object) {
		putSetting(context, key, object);
	}

	public static void putPreference(Context context, String key, Object object) {
		putSetting(context, key, object);
	}

	public static void savePreference(Context context, String key, Object object) {
		putSetting(context, key, object);
	}

	public static void setPreference(Context context, String key, Object object) {
		putSetting(context, key, object);
	}

	public static Object get(Context context, String type, String key) {
		return getSetting(context, type, key);
	}

	public static Object getData(Context context, String type, String key) {
		return getSetting(context, type, key);
	}

	public static Object getValue(Context context, String type, String key) {
		return getSetting(context, type, key);
	}

	public static Object getPreference(Context context, String type, String key) {
		return getSetting(context, type, key);
	}

	public static Object getPreferenceValue(Context context, String type, String key) {
		return getSetting(context, type, key);
	}

	/**
	 * Null-safe form of isBlank: null counts as empty.
	 */
	public static boolean isEmpty(String str) {
		return str == null || isBlank(str);
	}

	public static boolean isEmptyString(String str) {
		return isEmpty(str);
	}

	public static void updateCheckImage(Context context, ImageView toggle, String key, boolean readOnly) {
		updateToggleIcon(context, toggle, key, readOnly);
	}

	public static void setCheckImage(Context context, ImageView toggle, String key, boolean readOnly) {
		updateToggleIcon(context, toggle, key, readOnly);
	}

	public static void setCheckState(Context context, ImageView toggle, String key, boolean readOnly) {
		updateToggleIcon(context, toggle, key, readOnly);
	}

	public static void updateSwitch(Context context, ImageView toggle, String key, boolean readOnly) {
		updateToggleIcon(context, toggle, key, readOnly);
	}
}

/*
 * Reads a value from the current user's preferences file, named "setting_date_" plus
 * AppState.currentUser's id.
 */
package com.galnovik.android.simiyun.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnovik.android.simiyun.common.AppState;

public final class PreferenceHelper {
	
	public static Object getPreference(Context context, String value, String key) {
		// value is declared as String, a final class, so its simple name is always "String" and
		// the call returns getString(key, "") for any non-null value.
		String className = value.getClass().getSimpleName();
		SharedPreferences preferences = context.getSharedPreferences("setting_date_"+AppState.currentUser.getId() ,
				Context.MODE_PRIVATE);
		if ("String".equals(className))
			return preferences.getString(key, "");
		else if ("Integer".equals(className))
			return preferences.getInt(key, 0);
		else if ("Boolean".equals(className))
			return preferences.getBoolean(key, false);
		else if ("Float".equals(className))
			return preferences.getFloat(className, 0.0f);
		else if ("Long".equals(className))
			return preferences.getLong(className, 0L);
		return null;
	}
	
}

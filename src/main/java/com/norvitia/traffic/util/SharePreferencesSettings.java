/*
 * Stores and reads single string, int, long and boolean settings in one private SharedPreferences
 * file, and each call reopens that file through the application context. Every method catches any
 * exception, logs it under TAG and returns an initial value, so callers never see an exception.
 * Setters write with commit, which blocks until the write finishes and reports success. A getter
 * reads back what a setter stored under the same key with the same type.
 */
package com.norvitia.traffic.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SharePreferencesSettings {

    private static final String TAG = "SharePreferencesSettings";
    /**
     * Every accessor opens this one file name, so all keys share one namespace; renaming it would
     * leave values already stored unread.
     */
    public final static String PREFERENCE_FILE_NAME = "traffic_preferences";//文件名称

    //一些配置参数在SharePreferences 的key值
    public final static String SETTING_INTERVAL_KEY = "setting_interval_key";
    public final static String SETTING_REQUEST_TIME_KEY = "setting_request_time_key";

    /**
     * Returns null both when the key is absent and when the read throws, so callers cannot tell
     * the two cases apart.
     */
    public static String getStringValue(Context context, String key) {
        String value = null;
        try {
            SharedPreferences preference = context.getApplicationContext().getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
            value = preference.getString(key, null);
        } catch (Exception e) {
            Log.e(TAG, "getStringValue:" + e.getMessage());
        }
        return value;
    }

    /**
     * Returns true only when commit reports the write succeeded; false means commit failed or an
     * exception was logged.
     */
    public static boolean setStringValue(Context context, String key, String data) {
        boolean isOk = false;
        try {
            SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE).edit();
            editor.putString(key, data);
            isOk = editor.commit();
        } catch (Exception e) {
            Log.e(TAG, "setStringValue:" + e.getMessage());
        }
        return isOk;
    }

    /**
     * Yields defaultValue when the key is missing, but 0 if the read throws, for example when the
     * value stored under the key is not an int.
     */
    public static int getIntValue(Context context, String key, int defaultValue) {
        int value = 0;
        try {
            SharedPreferences preference = context.getApplicationContext().getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
            value = preference.getInt(key, defaultValue);
        } catch (Exception e) {
            Log.e(TAG, "getIntValue:" + e.getMessage());
        }
        return value;
    }

    /**
     * The int default is widened to long; as in the int getter, a failed read returns 0 rather
     * than the default.
     */
    public static Long getLongValue(Context context, String key, int defaultValue) {
        Long value = 0L;
        try {
            SharedPreferences preference = context.getApplicationContext().getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
            value = preference.getLong(key, defaultValue);
        } catch (Exception e) {
            Log.e(TAG, "getIntValue:" + e.getMessage());
        }
        return value;
    }

    public static boolean setIntValue(Context context, String key, int data) {
        boolean isOk = false;
        try {
            SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE).edit();
            editor.putInt(key, data);
            isOk = editor.commit();
        } catch (Exception e) {
            Log.e(TAG, "setIntValue:" + e.getMessage());
        }
        return isOk;
    }

    /**
     * Pairs with getLongValue: reading this key with getIntValue would fail the type check and
     * return 0.
     */
    public static boolean setLongValues(Context context, String key, long data) {
        boolean isOk = false;
        try {
            SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE).edit();
            editor.putLong(key, data);
            isOk = editor.commit();
        } catch (Exception e) {
            Log.e(TAG, "setIntValue:" + e.getMessage());
        }
        return isOk;
    }

    public static boolean setBooleanValue(Context context, String key, boolean data) {
        boolean isOk = false;
        try {
            SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE).edit();
            editor.putBoolean(key, data);
            isOk = editor.commit();
        } catch (Exception e) {
            Log.e(TAG, "setBooleanValues:" + e.getMessage());
        }
        return isOk;
    }

    /**
     * A failed read returns false, not defaultValue; a null defaultValue throws when it is unboxed
     * for getBoolean, so that case also returns false.
     */
    public static Boolean getBooleanValue(Context context, String key, Boolean defaultValue) {
        Boolean value = false;
        try {
            SharedPreferences preference = context.getApplicationContext().getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
            value = preference.getBoolean(key, defaultValue);
        } catch (Exception e) {
            Log.e(TAG, "getBooleanValue:" + e.getMessage());
        }
        return value;
    }

}

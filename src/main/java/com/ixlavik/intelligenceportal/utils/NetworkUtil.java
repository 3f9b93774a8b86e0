/*
 * Reports whether the device has a connected active network; the two extra names run the same
 * check.
 */
package com.ixlavik.intelligenceportal.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态。
 */
public final class NetworkUtil {
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager and a missing active network both give false instead of an
		// exception.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isNetworkConnected(Context context) {
		return isNetworkAvailable(context);
	}

	public static boolean isConnected(Context context) {
		return isNetworkAvailable(context);
	}
}

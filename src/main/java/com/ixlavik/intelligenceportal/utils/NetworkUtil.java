package com.ixlavik.intelligenceportal.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态判断.
 */
public final class NetworkUtil {

	/**
	 * True when there is an active network that is connected or connecting.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnectedOrConnecting();
	}
}

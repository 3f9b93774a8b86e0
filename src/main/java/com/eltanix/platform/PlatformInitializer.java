/*
 * Fills global AppConfig defaults and the server host on construction, and resolves configuration
 * keys from AppConfig.paramTable. initManagers stores the telephony and connectivity services and
 * the device ID in AppConfig, and runs its body only once because it sets AppConfig.cancelled
 * before doing anything else.
 */
package com.eltanix.platform;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.eltanix.common.AppConfig;

public final class PlatformInitializer {
	Activity activity;

	public PlatformInitializer(String server, Activity activity) {
        AppConfig.clientKeyId = 7;
		AppConfig.setServerHost(server);
		this.activity = activity;
		AppConfig.maxRecordMs = 10000;
		AppConfig.energyThreshold = 90;
		AppConfig.requestTimeoutMs = 10000;
		AppConfig.osName = "android" + Build.VERSION.RELEASE;
	}

	public static String lookupConfig(String key) {
		if (key != null) {
			String value = AppConfig.paramTable.get(key);
			if (value == null) {
				// On a miss, drops leading comma-separated segments one at a time: for "a,b,c" it
				// tries "b,c" and then "c", stopping at the first hit. A key with no comma falls
				// back to the entry under the empty key.
				String[] s = key.split(",");
				if (s.length < 2)
					value = AppConfig.paramTable.get("");
				for (int i = 1; i < s.length; i++) {
					String result = s[i];
					for (int j = i + 1; j < s.length; j++) {
						result += "," + s[j];					
					}
					value = AppConfig.paramTable.get(result);
					if (value != null)
						break;
				} 
			}
			return value;
		} else
			return null;
	}
	
    public final void initManagers()
    {
		if (!AppConfig.cancelled) {
			AppConfig.cancelled = true;
			AppConfig.telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
			AppConfig.connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
	    	if (AppConfig.telephonyManager != null) {
	    		try {
	    			AppConfig.lastError = AppConfig.telephonyManager.getDeviceId();
	    		} catch (SecurityException e) {
	    			AppConfig.lastError = null;
	    		}
	    	}
	    	if (AppConfig.lastError == null)
	    		AppConfig.lastError = "";
	    }
    }
}

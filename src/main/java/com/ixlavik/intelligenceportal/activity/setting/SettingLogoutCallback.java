/*
 * Callback that SettingLogoutTask hands to the SSO logout call; when the library reports back,
 * only the info string is kept and detail is dropped.
 */
package com.ixlavik.intelligenceportal.activity.setting;

import com.cydavia.ssosdk.callback.SsoCallback;

class SettingLogoutCallback implements SsoCallback {
	final SettingLogoutTask task;
	
	SettingLogoutCallback(SettingLogoutTask task) {
		this.task = task;
	}

	@Override
	public void ssoDataCallbackToString(String info, String detail) {
		// The status string is stored in a static field on SettingActivity, so it outlives the
		// activity and is shared by all of its instances.
		SettingActivity.info = info;
	}
}

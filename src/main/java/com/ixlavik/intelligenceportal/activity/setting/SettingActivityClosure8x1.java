package com.ixlavik.intelligenceportal.activity.setting;

import com.cydavia.ssosdk.callback.SsoCallback;

class SettingActivityClosure8x1 implements SsoCallback {
	final SettingActivityClosure8 task;
	
	SettingActivityClosure8x1(SettingActivityClosure8 task) {
		this.task = task;
	}

	@Override
	public void ssoDataCallbackToString(String info, String detail) {
		// The status string is stored in a static field on SettingActivity, so it outlives the
		// activity and is shared by all of its instances.
		SettingActivity.info = info;
	}
}

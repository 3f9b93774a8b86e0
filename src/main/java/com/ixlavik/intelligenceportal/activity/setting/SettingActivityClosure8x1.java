package com.ixlavik.intelligenceportal.activity.setting;

import com.cydavia.ssosdk.model.c;
import com.cydavia.ssosdk.callback.b_2;

class SettingActivityClosure8x1 implements b_2 {
	final SettingActivityClosure8 task;
	
	SettingActivityClosure8x1(SettingActivityClosure8 task) {
		this.task = task;
	}

	public void ssoDataCallbackToSessionInfo(c sessionInfo) {
	}

	@Override
	public void ssoDataCallbackToString(String info, String detail) {
		// The status string is stored in a static field on SettingActivity, so it outlives the
		// activity and is shared by all of its instances.
		SettingActivity.info = info;
	}
}

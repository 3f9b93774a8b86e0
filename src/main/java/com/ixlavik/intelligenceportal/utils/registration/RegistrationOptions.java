/*
 * Supplies two fixed lists of registration choices, building a new ArrayList on every call;
 * getInstance lazily creates one shared instance.
 */
package com.ixlavik.intelligenceportal.utils.registration;

import java.util.ArrayList;
import java.util.List;

public final class RegistrationOptions {
	public static RegistrationOptions instance;

	public static RegistrationOptions getInstance() {
		if (instance == null) {
			instance = new RegistrationOptions();
		}
		return instance;
	}

	public static List<String> getRegistrationTypes() {
		List<String> options = new ArrayList<String>();
		options.add("社保信息注册");
		options.add("公积金查询密码注册");
		options.add("个税信息注册");
		options.add("户口簿信息注册");
		options.add("车辆信息注册");
		options.add("手机信息注册");
		return options;
	}

	/**
	 * The six entries match getRegistrationTypes by position: social security, housing fund,
	 * personal tax, household register with citizen card, vehicle, and real-name phone.
	 */
	public static List<String> getAccountTypes() {
		List<String> options = new ArrayList<String>();
		options.add("我已有社保查询帐号");
		options.add("我已有公积金查询帐号");
		options.add("我已有个人纳税查询帐号");
		options.add("使用市民卡和户口簿信息");
		options.add("使用车辆信息");
		options.add("使用实名制手机信息");
		return options;
	}
}

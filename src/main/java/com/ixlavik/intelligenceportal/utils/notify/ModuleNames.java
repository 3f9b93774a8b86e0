/*
 * Maps a module ID string to a display name through a fixed chain of equality checks. An ID
 * outside the chain falls back to the application's module map, which decides between an
 * under-construction label and an empty name.
 */
package com.ixlavik.intelligenceportal.utils.notify;

import com.ixlavik.intelligenceportal.IpApplication;

public final class ModuleNames {
	private static ModuleNames instance;

	/**
	 * Created on the first call; getModuleName is static and never uses this instance.
	 */
	public static ModuleNames getInstance() {
		if (instance == null) {
			instance = new ModuleNames();
		}
		return instance;
	}

	/**
	 * 根据模块ID返回默认的模块名称
	 */
	public static String getModuleName(String result) {
		String moduleName = "";
		// equals is called on the literal, so a null result matches no branch and goes to the
		// fallback.
		if ("jiadfcx".equals(result)) {
			moduleName = "电费查询";
		}
		else if ("jiaqxz".equals(result)) {
			moduleName = "家庭气象站";
		}
		else if ("jiasqfw".equals(result)) {
			moduleName = "社区服务";
		}
		else if ("jiaykq".equals(result)) {
			moduleName = "智能遥控器";
		}
		else if ("jiaznjj".equals(result)) {
			moduleName = "视频监控";
		}
		else if ("jiasfcx".equals(result)) {
			moduleName = "守护星";
		}
		else if ("csyxgh".equals(result)) {
			moduleName = "预约挂号";
		}
		else if ("csyg".equals(result)) {
			moduleName = "云柜";
		}
		else if ("gjpai".equals(result)) {
			moduleName = "拍一拍";
		}
		else if ("gjting".equals(result)) {
			moduleName = "听一听";
		}
		else if ("csxjbg".equals(result)) {
			moduleName = "医检报告";
		}
		else if ("cs120".equals(result)) {
			moduleName = "120急救";
		}
		else if ("csdt".equals(result)) {
			moduleName = "地铁查询";
		}
		else if ("csxqcx".equals(result)) {
			moduleName = "学区查询";
		}
		else {
			moduleName = "";
			// 不在模块集合中的模块显示为建设中
			if (!IpApplication.getInstance().moduleMap.containsKey(result)) {
				moduleName = "建设中";
			}
		}
		return moduleName;
	}
}

/*
 * Builds fixed menu option lists: one delete entry and two payment choices. Each call returns a
 * new ArrayList, so callers can change it without affecting other callers; getInstance lazily
 * creates one shared instance.
 */
package com.ixlavik.intelligenceportal.utils.operation;

import java.util.ArrayList;
import java.util.List;

public final class OperationOptions {

	static OperationOptions instance;

	public static OperationOptions getInstance() {
		if(instance == null) {
			instance = new OperationOptions();
		}
		return instance;
	}

	/**
	 * 删除操作选项
	 */
	public static List<String> getDeleteOptions() {
		List<String> options = new ArrayList<String>();
		options.add("删除");
		return options;
	}
	
	public static List<String> getPaymentOptions() {
		List<String> options = new ArrayList<String>();
		options.add("现场支付");
		options.add("银联支付");
		return options;
	}

}

/*
 * Carries where to go after returning from an activity: the target activity class, the Bundle to
 * pass back and a refresh flag. The fields are public, so the accessors are optional.
 */
package com.norvitia.ejt.base.model;

import android.os.Bundle;

/**
 * activity间的跳转信息
 */
public class ActivityRebackInfo {
	/**
	 * 返回Activity的class信息
	 */
	public Class backClass = null;
	/**
	 * 返回Activity的传递数据信息
	 */
	public Bundle backClassBundle = null;
	/**
	 * 跳转后数据是否刷新
	 */
	public boolean backRefresh = false;
	
	
	/**
	 * 获取backClass
	 */
	public Class getBackClass() {
		return backClass;
	}
	
	/**
	 * 设置backClass
	 */
	public void setBackClass(Class backClass) {
		this.backClass = backClass;
	}
	
	/**
	 * 获取backClassBundle
	 */
	public Bundle getBackClassBundle() {
		return backClassBundle;
	}
	
	/**
	 * 设置backClassBundle
	 */
	public void setBackClassBundle(Bundle backClassBundle) {
		this.backClassBundle = backClassBundle;
	}
}

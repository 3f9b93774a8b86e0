package com.ixlavik.intelligenceportal.listener;

/**
 * 点击回调
 * 
 */
public interface ClickCallback {
	
	/**
	 * 自定义点击事件
	 */
	public void Onclick();
	
	
}

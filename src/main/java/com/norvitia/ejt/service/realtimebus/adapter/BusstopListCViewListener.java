/*
 * Callback for a click on a child view inside a stop-list row, given the row position.
 */
package com.norvitia.ejt.service.realtimebus.adapter;

/**
 * 类名：BusstopListCViewListener 功能：实时巴士，站台列表的子控件点击事件接口
 */
public interface BusstopListCViewListener {
	public void onChildViewClick(int position);
}

package com.ixlavik.intelligenceportal.activity.tool;

import android.view.View;

/**
 * 头布局标签的点击事件 方便切换
 */
public class AppDetailActivity$MyOnClickListener implements View.OnClickListener {
	final AppDetailActivity activity;

	/**
	 * The index is the page that this header tab selects when it is clicked.
	 */
	public AppDetailActivity$MyOnClickListener(AppDetailActivity activity, int i) {
		this.activity = activity;
		index = 0;
		index = i;
	}

	private int index;

	@Override
	public void onClick(View v) {
		// Switches the pager to this tab's page and does nothing more. The cursor animation is
		// left to the page-change listener.
		activity.mPager.a(index);
	}

}

/*
 * Keeps AppImagesActivity's pageNum and its page-number label in step with the ViewPager; scroll
 * offsets and scroll-state changes are ignored.
 */
package com.ixlavik.intelligenceportal.activity.tool;

import android.support.v4.view.ViewPager;

public class PageNumberChangeListener implements ViewPager.OnPageChangeListener {
	final AppImagesActivity activity;

	public PageNumberChangeListener(AppImagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int arg0) {
		// Stores the selected page and shows it one-based, so a pageNum of 2 is displayed as "3".
		activity.pageNum = arg0;
		activity.pageNumTv.setText(new StringBuilder().append(activity.pageNum + 1).toString());
	}

	/**
	 * Called repeatedly during a drag, and it changes nothing here.
	 */
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}
}

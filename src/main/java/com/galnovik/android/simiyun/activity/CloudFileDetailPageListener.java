/*
 * Keeps the file detail activity in step with its pager: when a page is selected, the matching
 * list entry becomes the current file and its name becomes the header title.
 */
package com.galnovik.android.simiyun.activity;

import android.support.v4.view.ViewPager;

import com.galnovik.android.simiyun.model.TransferTask;

import java.util.List;

final class CloudFileDetailPageListener
		implements ViewPager.OnPageChangeListener {
	/* Models */
	private final List items;
	final CloudFileDetailActivity detailActivity;

	CloudFileDetailPageListener(CloudFileDetailActivity pActivity, List pItems) {
		super();
		detailActivity = pActivity;
		items = pItems;
	}

	@Override
	public final void onPageSelected(int pPosition) {
		// The list is the same reference that was passed in; each element must be a TransferTask,
		// and the position must be within the list's size.
		detailActivity.currentFile = (TransferTask) items.get(pPosition);
		detailActivity.headBar.getCenterTextView().setText(detailActivity.currentFile.getFileName()); // set
		// title
	}

	@Override
	public final void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {
	}
}

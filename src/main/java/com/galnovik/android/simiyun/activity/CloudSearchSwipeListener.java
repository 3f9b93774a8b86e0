/*
 * Forwards a row swipe in the search results to the search activity's openItem, with the starting
 * row position unchanged.
 */
package com.galnovik.android.simiyun.activity;

import com.galnovik.android.simiyun.widget.swipelistview.SwipeActionCallback;

final class CloudSearchSwipeListener extends SwipeActionCallback {

	final CloudSearchActivity searchActivity;

	CloudSearchSwipeListener(CloudSearchActivity pActivity) {
		super();
		searchActivity = pActivity;
	}

	@Override
	public final void onItemSwipe(int pStartPostion) {
		searchActivity.openItem(pStartPostion);
	}
}

/*
 * Forwards a row swipe in the cloud file list to the activity's openItem, passing the starting row
 * position unchanged.
 */
package com.galnovik.android.simiyun.activity;

import com.galnovik.android.simiyun.widget.swipelistview.SwipeActionCallback;

final class CloudFileSwipeListener extends SwipeActionCallback {

	final CloudFileActivity fileActivity;

	CloudFileSwipeListener(CloudFileActivity pActivity) {
		super();
		fileActivity = pActivity;
	}

	@Override
	public final void onItemSwipe(int pStartPostion) {
		fileActivity.openItem(pStartPostion);
	}
}

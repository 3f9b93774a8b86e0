package com.galnovik.android.simiyun.activity;

import com.galnovik.android.simiyun.widget.swipelistview.SwipeActionCallback;

/**
 * Forwards a swipe's starting position to the backup view, as a tap on that row.
 */
final class BackupSwipeListener extends SwipeActionCallback {

	final BackupViewActivity backupActivity;

	BackupSwipeListener(BackupViewActivity pActivity) {
		super();
		backupActivity = pActivity;
	}

	@Override
	public final void onItemSwipe(int pStartPostion) {
		// The swipe's start position is passed unchanged, as the row a tap would open.
		backupActivity.openItem(pStartPostion);
	}
}

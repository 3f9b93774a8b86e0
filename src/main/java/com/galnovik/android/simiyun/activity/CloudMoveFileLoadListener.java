/*
 * When the list reports a load, clears the move-file activity's action code, but only if it
 * currently equals 8; any other value is left as it is.
 */
package com.galnovik.android.simiyun.activity;

import com.galnovik.android.simiyun.widget.ptrlibrary.OnLoadStateListener;

final class CloudMoveFileLoadListener
		implements OnLoadStateListener {
	final CloudMoveFileActivity moveFileActivity;

	CloudMoveFileLoadListener(CloudMoveFileActivity pActivity) {
		super();
		moveFileActivity = pActivity;
	}

	@Override
	public final void onLoad() {
		if (moveFileActivity.actionCode == 8) {
			moveFileActivity.resetActionCode();
		}
	}
}

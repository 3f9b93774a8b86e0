/*
 * When the list reports a load, clears the share-select activity's pending request through the
 * activity's static reset, but only if the request currently equals 8.
 */
package com.galnovik.android.simiyun.activity;

import com.galnovik.android.simiyun.widget.ptrlibrary.OnLoadStateListener;

final class CloudShareSelectLoadListener
		implements OnLoadStateListener {
	final CloudShareSelectActivity shareSelectActivity;

	CloudShareSelectLoadListener(
			CloudShareSelectActivity pActivity) {
		super();
		shareSelectActivity = pActivity;
	}

	@Override
	public final void onLoad() {
		if (shareSelectActivity.pendingRequest == 8) {
			CloudShareSelectActivity.resetPendingRequest(shareSelectActivity);
		}
	}
}

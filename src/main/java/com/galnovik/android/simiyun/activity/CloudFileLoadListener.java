/*
 * Load-state listener for the cloud file screen; its onLoad does nothing, and it only keeps the
 * activity reference.
 */
package com.galnovik.android.simiyun.activity;

import com.galnovik.android.simiyun.widget.ptrlibrary.OnLoadStateListener;

final class CloudFileLoadListener
		implements OnLoadStateListener {

	final CloudFileActivity fileActivity;

	CloudFileLoadListener(CloudFileActivity pActivity) {
		super();
		fileActivity = pActivity;
	}

	@Override
	public final void onLoad() {
	}
}

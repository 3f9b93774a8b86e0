/*
 * Load-state listener for the search screen; its onLoad is empty, and it only stores the activity
 * reference.
 */
package com.galnovik.android.simiyun.activity;

import com.galnovik.android.simiyun.widget.ptrlibrary.OnLoadStateListener;

final class CloudSearchLoadListener
		implements OnLoadStateListener {

	final CloudSearchActivity searchActivity;

	CloudSearchLoadListener(CloudSearchActivity pActivity) {
		super();
		searchActivity = pActivity;
	}

	@Override
	public final void onLoad() {
	}

}

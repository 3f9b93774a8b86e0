package com.galnovik.android.simiyun.activity;

import com.galnovik.android.simiyun.widget.ptrlibrary.OnLoadStateListener;

/**
 * The backup list starts no extra work when a refresh begins loading.
 */
final class BackupLoadListener implements OnLoadStateListener {

	final BackupViewActivity backupActivity;

	BackupLoadListener(BackupViewActivity pActivity) {
		super();
		backupActivity = pActivity;
	}

	@Override
	public final void onLoad() {
	}
}

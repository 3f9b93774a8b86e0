/*
 * Handles the message that ends a shared-folder list load: it stops the owner's pull-to-refresh,
 * hides the progress bar and, when the message's what is 0, shows the no-file view.
 */
package com.galnovik.android.simiyun.share;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.galnovik.android.simiyun.R;

/**
 * 文件夹列表 handler
 */
final class FolderListHandler extends Handler {
	/**
	 * ShareFolderListFragment对象
	 */
	private final ShareFolderListFragment owner;

	/**
	 * @param owner
	 */
	FolderListHandler(ShareFolderListFragment owner) {
		this.owner = owner;
	}

	/**
	 * 
	 * @param msg
	 */
	@Override
	public final void handleMessage(Message msg) {

		owner.onLoadFinished();

		owner.getActivity().findViewById(R.id.progressbar).setVisibility(
				View.GONE);
		if (msg.what == 0) {
			owner.getActivity().findViewById(R.id.no_file).setVisibility(
					View.VISIBLE);
		}

	}
}

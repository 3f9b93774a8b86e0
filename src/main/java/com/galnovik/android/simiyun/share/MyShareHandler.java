/*
 * Handles the message that ends a my-shares load: it asks the owner's MyShareActivity to refresh
 * its share list, hides the progress bar, and shows the activity's empty view when the message's
 * what is 0. The owner's context must be a MyShareActivity.
 */
package com.galnovik.android.simiyun.share;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.activity.MyShareActivity;

/**
 * 我的共享刷新handler
 */
final class MyShareHandler extends Handler {
	/**
	 * MyShareListFragment对象
	 */
	private final MyShareListFragment owner;

	/**
	 * @param owner
	 */
	MyShareHandler(MyShareListFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		((MyShareActivity) owner.context).refreshShareList();

		owner.getActivity().findViewById(R.id.progressbar).setVisibility(
				View.GONE);
		if (msg.what == 0) {
			((MyShareActivity) owner.context).getEmptyView().setVisibility(
					View.VISIBLE);
		}

	}
}

/*
 * Click handler bound to one fixed level of the move-file path; each click asks the activity to
 * navigate to the position captured at construction.
 */
package com.galnovik.android.simiyun.activity;

import android.view.View;

final class CloudMoveFileClickListener
		implements View.OnClickListener {

	final CloudMoveFileActivity moveFileActivity;
	private final int position;

	CloudMoveFileClickListener(CloudMoveFileActivity pActivity, int pPosition) {
		super();
		moveFileActivity = pActivity;
		position = pPosition;
	}

	@Override
	public final void onClick(View v) {
		moveFileActivity.navigateToLevel(position);
	}

}

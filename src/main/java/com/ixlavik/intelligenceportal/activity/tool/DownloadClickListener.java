/*
 * Hides the detail screen's bottom button and shows its progress row, then passes the activity's
 * progress text, progress bar and info to startDownload.
 */
package com.ixlavik.intelligenceportal.activity.tool;

import android.view.View;

// 点击后隐藏底部按钮并开始下载
class DownloadClickListener implements View.OnClickListener {
	final AppDetailActivity activity;

	DownloadClickListener(AppDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.bottomBtn.setVisibility(View.GONE);
		activity.progressLl.setVisibility(View.VISIBLE);
		activity.startDownload(activity.progressTv, activity.progressBar, activity.info);
	}
	
}

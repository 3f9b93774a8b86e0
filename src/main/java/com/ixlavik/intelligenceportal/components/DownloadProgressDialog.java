/*
 * Activity that shows download progress as a percentage, a progress bar and a KB count, reached
 * from other code through the static getInstance. onCreate replaces the static instance with the
 * running activity and binds the three views. updateProgress and close therefore work only after
 * onCreate has run.
 */
package com.ixlavik.intelligenceportal.components;

import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;

public class DownloadProgressDialog extends BaseActivity {

	private static DownloadProgressDialog instance = new DownloadProgressDialog();
	private TextView percent;
	private TextView size;
	private ProgressBar progressBar;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.progress_download);
		
		instance = this;
		context = this;
		percent = (TextView) this.findViewById(R.id.text_precent);
		size = (TextView) this.findViewById(R.id.text_size);
		progressBar = (ProgressBar) this.findViewById(R.id.progress_download);

	}

	public static DownloadProgressDialog getInstance() {
		return instance;
	}

	public final void updateProgress(int bytes, int total) {
		// A zero total skips the percentage and the bar, which avoids dividing by zero, but the
		// size text still updates. For example, 512 of 2048 gives 512*100/2048 = 25, shown as 25%.
		// bytes*100 stays within int range only up to 21474836.
		if (total != 0) {
			int prog = bytes * 100 / total;
			percent.setText(prog + "%");
			progressBar.setProgress(bytes * 100 / total);
		}
		size.setText("(" + bytes + "KB/" + total + "KB)");
	}

	public final void close() {
		this.finish();
	}

	/**
	 * Ignores the back key, so the screen closes only through close().
	 */
	@Override
	public void onBackPressed() {
		return;
	}
}

/*
 * One-shot timer that swaps the grid activity's panels once it finishes; ticks are ignored, and
 * nothing happens until start() is called.
 */
package com.ixlavik.intelligenceportal.utils.gird;

import android.os.CountDownTimer;
import android.view.View;

/**
 * 延迟1.5秒后隐藏 loginPanel 并显示 otherPanel
 */

final class LoginPreCheckTask extends CountDownTimer {
	private final GridInputActivity grid;

	LoginPreCheckTask(GridInputActivity context) {
		super(1500, 1000);
		this.grid = context;
	}

	@Override
	public final void onTick(long millisUntilFinished) {
	}

	@Override
	public final void onFinish() {
		grid.loginPanel.setVisibility(View.GONE);
		grid.otherPanel.setVisibility(View.VISIBLE);
	}
}

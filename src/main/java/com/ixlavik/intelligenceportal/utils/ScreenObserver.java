/*
 * Registers one receiver for both screen-on and screen-off broadcasts and keeps the callback it
 * reports to. Call startObserver before stopObserver.
 */
package com.ixlavik.intelligenceportal.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 屏幕亮灭监听：注册 ScreenStateReceiver，熄屏时回调 screenCallback。
 */
public class ScreenObserver {
	private final Context context;
	private final ScreenStateReceiver receiver;
	/**
	 * Package-private, so the receiver built with this observer can reach it.
	 */
	GridCheckCallback screenCallback;

	public ScreenObserver(Context context) {
		this.context = context;
		receiver = new ScreenStateReceiver(this, (byte) 0);
	}

	public void startObserver(GridCheckCallback callback) {
		screenCallback = callback;
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		context.registerReceiver(receiver, filter);
	}

	public void stopObserver() {
		// Unregistering a receiver that is not registered throws IllegalArgumentException, which
		// is only printed, so a repeated or early stop does not crash.
		try {
			context.unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}
}

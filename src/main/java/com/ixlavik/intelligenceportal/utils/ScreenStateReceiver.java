/*
 * Broadcast receiver for ScreenObserver. It reads each broadcast's action and forwards screen-off
 * to the owner's screenCallback.
 */
package com.ixlavik.intelligenceportal.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenStateReceiver extends BroadcastReceiver {
	final ScreenObserver owner;
	private String action = null;

	private ScreenStateReceiver(ScreenObserver c) {
		super();
		owner = c;
	}

	/**
	 * The byte argument is ignored; this constructor only gives package access to the private one.
	 */
	ScreenStateReceiver(ScreenObserver c, byte flag) {
		this(c);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		action = intent.getAction();
		if ("android.intent.action.SCREEN_ON".equals(action)) {
			GridCheckCallback callback = owner.screenCallback;
		} else if ("android.intent.action.SCREEN_OFF".equals(action)) {
			// screenCallback must be set before a screen-off broadcast arrives; this call has no
			// null check.
			owner.screenCallback.onScreenOff();
		}
	}
}

/*
 * Applies each Float pair {dx, dy} posted by AutoScroller as a post-translation of the owner's
 * matrix, then requests a redraw.
 */
package com.ixlavik.intelligenceportal.view.city;

import android.os.Handler;
import android.os.Message;

/**
 * 执行平移的 Handler
 * 
 */
final class TranslateHandler extends Handler {

	final HotClickView owner;

	TranslateHandler(HotClickView view) {
		owner = view;
	}

	public void handleMessage(Message msg) {
		Float values[] = (Float[]) msg.obj;
		owner.matrix.postTranslate(values[0], values[1]);
		owner.invalidate();
	}
}

/*
 * Watches key events on the view it is set on and calls the activity's search method for Enter or
 * the Search key, returning true to consume those events.
 */
package com.ixlavik.intelligenceportal_extends.modules.voice;

import android.view.KeyEvent;
import android.view.View;

/**
 * Starts a search on Enter or Search.
 */
class SearchEnterKeyListener implements View.OnKeyListener{

	final PronunciationActivity activity;

	SearchEnterKeyListener(final PronunciationActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean isHandled=false;
		// Only key-down is handled, so one press runs search once instead of again on key-up.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&&(keyCode==KeyEvent.KEYCODE_ENTER||keyCode==KeyEvent.KEYCODE_SEARCH)) {
			this.activity.search();
			return (isHandled=true);
		}
		// Other keys, and the key-up of Enter or Search, return false so the view handles them as
		// usual.
		return isHandled;
	}
}

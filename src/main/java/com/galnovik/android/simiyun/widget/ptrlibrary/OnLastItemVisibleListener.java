package com.galnovik.android.simiyun.widget.ptrlibrary;

/** Called when the last item of the list scrolls into view. */
public interface OnLastItemVisibleListener {
	/**
	 * Fired when scrolling comes to rest with the last rows in view.
	 */
	void onLastItemVisible();
}

package com.galnovik.android.simiyun.widget.ptrlibrary;

/** Called when a refresh starts loading. */
public interface OnLoadStateListener {
	/**
	 * Called once per refresh start, before the refresh listeners.
	 */
	void onLoad();
}

package com.galnovik.android.simiyun.widget.ptrlibrary;

/** Which pull gestures a PullToRefreshBase answers. */
public enum PullMode {
	/**
	 * PullToRefreshBase starts in PULL_FROM_START; DISABLED ignores every pull.
	 */
	DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
}

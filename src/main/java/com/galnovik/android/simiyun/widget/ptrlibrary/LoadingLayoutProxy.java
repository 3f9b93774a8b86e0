package com.galnovik.android.simiyun.widget.ptrlibrary;

import android.widget.TextView;

/** The header of a pull-to-refresh list: shows when it was last refreshed. */
public final class LoadingLayoutProxy {
	private final TextView label;

	/**
	 * Only PullToRefreshBase builds it, around its own header.
	 */
	LoadingLayoutProxy(TextView label) {
		this.label = label;
	}

	/**
	 * The header is shown only while a refresh runs.
	 */
	public final void setLastUpdatedLabel(CharSequence text) {
		label.setText(text);
	}
}

/*
 * Exposes the pager adapter and lets callers trigger a reload.
 */
package com.galnovik.android.simiyun.view;

import android.support.v4.view.PagerAdapter;

public interface PagedView {

	PagerAdapter getPager();
	void reload();
}

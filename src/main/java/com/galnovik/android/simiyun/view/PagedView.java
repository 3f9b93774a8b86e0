package com.galnovik.android.simiyun.view;

import android.support.v4.view.A;

/**
 * View that exposes its pager and can reload its content.
 */
public interface PagedView {

	A getPager();
	void reload();
}

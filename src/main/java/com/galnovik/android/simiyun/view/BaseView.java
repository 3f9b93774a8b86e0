/*
 * Contract for presenter-driven views: a Handler, the app tracker and detaching.
 */
package com.galnovik.android.simiyun.view;

import android.os.Handler;

import com.galnovik.android.simiyun.common.ActivityTracker;

public interface BaseView {
	
	Handler getHandler();

	ActivityTracker getAppContext();
	
	void detach();
}

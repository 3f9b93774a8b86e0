/*
 * Completion signal with no arguments and no result.
 */
package com.galnovik.android.simiyun.view;

public interface Callback {

	void onComplete();
	
}

/*
 * Exposes the LoadingIndicator that its implementer owns.
 */
package com.galnovik.android.simiyun.view;

import com.galnovik.android.simiyun.widget.load.LoadingIndicator;

public interface LoaderOwner {
	LoadingIndicator getLoader();

}

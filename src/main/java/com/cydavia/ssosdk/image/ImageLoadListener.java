package com.cydavia.ssosdk.image;

import android.view.View;

import java.io.Serializable;

/**
 * Told by ImageCache when an image is on disk for a view (fromCache when it was there already),
 * or when fetching it failed.
 */
public abstract class ImageLoadListener implements Serializable {

	private static final long serialVersionUID = 1L;

	public abstract void onImageLoaded(String url, String filePath, View view, boolean fromCache);

	/**
	 * Empty by default, so a listener only has to handle success.
	 */
	public void onImageFailed(String url, String filePath, View view) {
	}
}

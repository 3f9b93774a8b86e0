package com.cydavia.ssosdk.image;

import android.view.View;

import java.io.File;

/**
 * Marks a cached image as just used, so the files that are shown stay the newest in the folder.
 */
public class CacheListener extends ImageLoadListener {

	private static final long serialVersionUID = 1L;

	@Override
	public void onImageLoaded(String url, String filePath, View view, boolean fromCache) {
		// Only cache hits are touched; a fresh fetch already has a new modification time.
		if (fromCache) {
			new File(filePath).setLastModified(System.currentTimeMillis());
		}
	}
}

package com.cydavia.ssosdk.image;

import android.view.View;

import java.io.File;

/**
 * Drops what a failed fetch left on disk, so the next request fetches the image again.
 */
public class FallbackListener extends ImageLoadListener {

	private static final long serialVersionUID = 1L;

	@Override
	public void onImageLoaded(String url, String filePath, View view, boolean fromCache) {
	}

	@Override
	public void onImageFailed(String url, String filePath, View view) {
		// If nothing is at filePath, delete just returns false.
		new File(filePath).delete();
	}
}

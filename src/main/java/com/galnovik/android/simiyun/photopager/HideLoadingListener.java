/*
 * Image loader callback that reacts only to a finished load; start, failure and cancel fall
 * through to the empty SimpleImageLoadingListener defaults.
 */
package com.galnovik.android.simiyun.photopager;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.galnovik.android.simiyun.widget.load.LoadingCircleView;

/**
 * Hides the shared loading circle when the image has loaded, keeping its layout space.
 */
final class HideLoadingListener extends SimpleImageLoadingListener {
    private final LoadingCircleView loadingView;
    final ImagePagerAdapter adapter;

    HideLoadingListener(ImagePagerAdapter adapter, 
            LoadingCircleView loadingView) {
        this.adapter = adapter;
        this.loadingView = loadingView;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, android.graphics.Bitmap loadedImage) {
        // The circle comes from the activity via findViewById and is shared by all pages, so any
        // page finishing hides it even while another page is still loading.
        loadingView.setVisibility(View.INVISIBLE);
    }
}

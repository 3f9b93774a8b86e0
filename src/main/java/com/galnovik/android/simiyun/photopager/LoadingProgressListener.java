/*
 * Turns image download progress into a percentage on the shared loading circle, showing the circle
 * whenever the total size is known.
 */
package com.galnovik.android.simiyun.photopager;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.galnovik.android.simiyun.widget.load.LoadingCircleView;

final class LoadingProgressListener implements ImageLoadingProgressListener {
    private final LoadingCircleView loadingView;
    final ImagePagerAdapter adapter;

    LoadingProgressListener(ImagePagerAdapter adapter, 
            LoadingCircleView loadingView) {
        this.adapter = adapter;
        this.loadingView = loadingView;
    }

    @Override
    public final void onProgressUpdate(String imageUri, View view, int current, int total) {
        if (total > 0) {
            loadingView.setVisibility(View.VISIBLE);
            // Divides as double before scaling, because int division would give 0; for example,
            // 512 of 2048 gives 25.
            int per = (int) ((double) current / total * 100);
            // Only 1 to 99 reach setProgress; 0 and 100 leave the last value in place.
            if (per > 0 && per < 100) {
                loadingView.setProgress(per);
            }
        }
    }
}

package com.galnovik.android.simiyun.photopager;

import android.view.View;

import com.c.a.b.f.a_2;
import com.galnovik.android.simiyun.widget.load.LoadingCircleView;

/**
 * Hides the shared loading circle when callback a() fires, keeping its layout space.
 */
final class HideLoadingListener implements a_2 {
    private final LoadingCircleView loadingView;
    final ImagePagerAdapter adapter;

    HideLoadingListener(ImagePagerAdapter adapter, 
            LoadingCircleView loadingView) {
        this.adapter = adapter;
        this.loadingView = loadingView;
    }

    @Override
    public final void a() {
        loadingView.setVisibility(View.INVISIBLE);
    }
}

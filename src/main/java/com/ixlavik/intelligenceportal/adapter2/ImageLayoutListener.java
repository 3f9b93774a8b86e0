/*
 * Delays loading a remote image until its ImageView has been laid out. It then fetches the URL
 * with Volley's ImageLoader, using the owner adapter's request queue and the app's shared bitmap
 * cache.
 */
package com.ixlavik.intelligenceportal.adapter2;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.net.CacheManager;

/**
 * 
 * 布局完成后加载网络图片的监听器
 *
 */
final class ImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final ImagePagerAdapter owner;
	private final ImageView imageView;
	private final String url;
	
	ImageLayoutListener(ImagePagerAdapter owner, ImageView imageView, String url) {
		this.owner = owner;
		this.imageView = imageView;
		this.url = url;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		// The listener removes itself first, so the load starts only on the first layout pass;
		// otherwise every later layout would start another request.
		imageView.getViewTreeObserver()
				.removeGlobalOnLayoutListener(this);

		ImageLoader imageLoader = new ImageLoader(owner.requestQueue,
				CacheManager.getBitmapCacheInstance());

		// cameraerror is used both as the placeholder while loading and as the image on failure.
		ImageListener listener = ImageLoader.getImageListener(imageView,
				R.drawable.cameraerror, R.drawable.cameraerror);
		imageLoader.get(url, listener);
	}

}

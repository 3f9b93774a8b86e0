/*
 * Pager adapter that shows each TransferTask as a zoomable PhotoView, loading a 640x480 JPEG
 * thumbnail from the cloud through the shared ImageLoader. Before a page loads, the 128x128
 * thumbnail is looked up in the loader's disk cache and used as the placeholder, with a default
 * drawable as the fallback. One loading circle in the hosting activity is driven by two listeners:
 * LoadingProgressListener shows and advances it, and HideLoadingListener hides it. Each page view
 * is its own key object, so isViewFromObject compares by identity and destroyItem removes that
 * view.
 */
package com.galnovik.android.simiyun.photopager;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.e.api.ThumbFormat;
import com.e.api.ThumbSize;
import com.e.api.exception.BaseApiException;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.util.Logger;
import com.galnovik.android.simiyun.widget.load.LoadingCircleView;

import java.io.File;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener;

public final class ImagePagerAdapter extends PagerAdapter {
	Context context;
	List<TransferTask> items;

	private OnViewTapListener attacher;
	private DisplayImageOptions displayOptions;

	public ImagePagerAdapter(Context context, List<TransferTask> list) {
		this.context = context;
		items = list;
	}

	/**
	 * Set this before pages are instantiated; each new PhotoView takes the current listener, and
	 * earlier pages keep the old one.
	 */
	public final void setAttacher(OnViewTapListener attach) {
		this.attacher = attach;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	private View createPageView(ViewGroup container, int position) {
		// Casts context to Activity, so the adapter must be built with an Activity whose layout
		// holds progressbarLoadImage.
		final LoadingCircleView progressbarLoadImage = (LoadingCircleView) ((Activity) context)
				.findViewById(R.id.progressbarLoadImage);
		final TransferTask ti = items.get(position);
		PhotoView photoView = new PhotoView(container.getContext());
		displayOptions = buildDisplayOptions(ti);
		displayOptions.shouldShowImageOnLoading();
		try {
			String url = null;
			url = AppState.cloud.getThumbnailUrl(ti.getRoot(), ti.getPath(),
					ThumbSize.ICON_640x480, ThumbFormat.JPEG);
			ImageLoader.getInstance().displayImage(url, photoView, displayOptions, 
			        new HideLoadingListener(this, progressbarLoadImage),
			        new LoadingProgressListener(this, progressbarLoadImage));
		} catch (BaseApiException e1) {
		    String msg = "none error message";
		    if (e1.getMessage() != null) {
		        msg = e1.getMessage();
		    }
			// On API failure the page is returned without being added to the container and without
			// the tap listener.
			Logger.info(msg);
			return photoView;
		}
		photoView.setOnViewTapListener(attacher);
		container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		return photoView;
	}

	private DisplayImageOptions buildDisplayOptions(final TransferTask ti) {
		Drawable show = null;
		try {
			String url = null;
			url = AppState.cloud.getThumbnailUrl(ti.getRoot(), ti.getPath(),
					ThumbSize.ICON_128x128, ThumbFormat.JPEG);
			File file = ImageLoader.getInstance().getDiskCache().get(url);
			if (file != null && file.exists()) {
				show = Drawable.createFromPath(file.getPath());
			} else {
				show = context.getResources().getDrawable(
						R.drawable.lw_img_default);
			}
		} catch (BaseApiException e1) {
			e1.printStackTrace();
		} catch (Exception e) {
			Logger.debug("Load iamge error!");
		}

		// show stays null if the URL lookup or the file decode throws, and then no loading
		// placeholder is set.
		return new DisplayImageOptions.Builder()
				.cacheInMemory().cacheOnDisc().showImageOnLoading(show)
				.build();
	}

	@Override
	public final Object instantiateItem(ViewGroup view, int position) {
		return createPageView(view, position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position,
			Object object) {
		container.removeView((View) object);
	}

}

/*
 * Background task that turns GridViewActivity's "id::path" strings into MediaStore micro
 * thumbnails and streams each one to the activity. doInBackground loads image thumbnails for flags
 * 2001 and 2012 and video thumbnails for every other flag; video thumbnails are also rounded. Each
 * thumbnail is published alone, and onProgressUpdate adds it through deliverItems on the UI
 * thread. onPostExecute hides the activity's progress indicator.
 */
package com.galnovik.android.simiyun.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.galnovik.android.simiyun.model.Thumbnail;
import com.galnovik.android.simiyun.util.DeviceFileUtils;

/**
 * 异步加载缩略图.
 * 
 */
final class ThumbnailLoader extends
		AsyncTask<Object, Thumbnail, Object> {
	
	final GridViewActivity activity;

	ThumbnailLoader(GridViewActivity paramThumbnailGridActivity) {
		activity = paramThumbnailGridActivity;
	}

	@Override
	public final void onProgressUpdate(final Thumbnail... values) {
		GridViewActivity.deliverItems(activity, values);
	}

	@Override
	protected final Object doInBackground(final Object... arrayOfObject) {
		int count;
		// Reads the activity's fields from the background thread; selectedPaths must be non-null,
		// which loadThumbnails checks before starting this task.
		if (activity.flag == 2001 || activity.flag == 2012) {
			count = activity.selectedPaths.length;
			for (int i = 0; i < count; i++) {
				String media = activity.selectedPaths[i];
				// "42::/a.jpg" gives id 42 and path "/a.jpg"; a non-numeric id or a missing "::"
				// part throws, and the catch skips that entry.
				String[] tmp = media.split("::");
				int id;
				String path = null;
				try {
					id = Integer.valueOf(tmp[0]);
					path = tmp[1];
				} catch (Exception e) {
					continue;
				}
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inDither = false;
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				Bitmap localbitmap = MediaStore.Images.Thumbnails
						.getThumbnail(activity.getContentResolver(), id,
								MediaStore.Images.Thumbnails.MICRO_KIND,
								options);
				// Entries without a stored thumbnail are skipped rather than shown blank.
				if (localbitmap == null)
					continue;
				// Images are tagged "bt_jpg" and are delivered one at a time, so the grid fills in
				// gradually.
				this.publishProgress(new Thumbnail[] { new Thumbnail(id,
						path, "bt_jpg", localbitmap) });
			}

		} else {
			// 加载视频缩略图
			loadVideoThumbnails();
		}
		return null;
	}

	
	private void loadVideoThumbnails() {

		int count = activity.selectedPaths.length;
		for (int i = 0; i < count; i++) {
			String media = activity.selectedPaths[i];
			String[] tmp = media.split("::");
			int id;
			String path;
			try {
				id = Integer.valueOf(tmp[0]);
				path = tmp[1];
			} catch (Exception e) {
				continue;
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;

			Bitmap localbitmap = MediaStore.Video.Thumbnails.getThumbnail(
					activity.getContentResolver(), id,
					MediaStore.Video.Thumbnails.MICRO_KIND, options);
			if (localbitmap == null)
				continue;
			// Video thumbnails are rounded before publishing and tagged "bt_avi".
			localbitmap = DeviceFileUtils.toRoundedBitmap(localbitmap);
			this.publishProgress(new Thumbnail[] { new Thumbnail(id, path, "bt_avi", localbitmap) });
		}
	}

	@Override
	protected final void onPostExecute(Object result) {
		// Runs on the UI thread after all entries are processed.
		activity.setProgressBarIndeterminateVisibility(false);
	}
}

/*
 * Callback for a finished thumbnail load; the tasks in this package call it on their pool thread
 * with the item's thumbnail array.
 */
package com.galnovik.android.simiyun.adapter;

import android.graphics.Bitmap;

public interface ThumbnailListener {

    void onThumbnailsLoaded(Bitmap[] thumbnails);
}

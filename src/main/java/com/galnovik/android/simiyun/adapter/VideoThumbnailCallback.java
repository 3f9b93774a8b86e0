/*
 * Passes a finished VideoThumbnailTask's result to the adapter's RefreshHandler as a what-0
 * message, so the refresh runs on the handler's thread rather than the worker.
 */
package com.galnovik.android.simiyun.adapter;

import android.graphics.Bitmap;

final class VideoThumbnailCallback implements ThumbnailListener {

    final VideoFolderAdapter owner;

    VideoThumbnailCallback(VideoFolderAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onThumbnailsLoaded(Bitmap[] thumbnails) {
        owner.handler.sendMessageAtTime(owner.handler.obtainMessage(0, thumbnails), 500);
    }

}

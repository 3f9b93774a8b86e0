/*
 * Hands a finished AlbumThumbnailTask back to its adapter by posting a what-0 message to the
 * adapter's RefreshHandler, so the list refresh runs on the handler's thread instead of the
 * loading worker.
 */
package com.galnovik.android.simiyun.adapter;

import android.graphics.Bitmap;

final class AlbumThumbnailCallback implements ThumbnailListener {

    final AlbumFolderAdapter owner;

    AlbumThumbnailCallback(AlbumFolderAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onThumbnailsLoaded(Bitmap[] thumbnails) {
        owner.handler.sendMessageAtTime(owner.handler.obtainMessage(0, thumbnails), 500);
    }

}

/*
 * Keeps one grid cell's ImageView for reuse, together with the adapter that created the holder.
 */
package com.galnovik.android.simiyun.adapter;

import android.widget.ImageView;

/**
 * 相册空间的PhotoViewHolder
 */
final class PhotoGridViewHolder {
    final PhotoGridAdapter adapter;
    ImageView imageView;

    PhotoGridViewHolder(PhotoGridAdapter adapter) {
        this.adapter = adapter;
    }

}

package com.galnovik.android.simiyun.adapter;

import android.widget.ImageView;

/**
 * 相册空间的PhotoViewHolder
 */
final class PhotoViewHolder2 {
    final PhotoGridAdapter adapter;
    ImageView imageView;

    PhotoViewHolder2(PhotoGridAdapter adapter2) {
        this.adapter = adapter2;
    }

}

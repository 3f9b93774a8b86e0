/*
 * Caches a grid cell's thumbnail, check mark and overlay views; ImageAdapter reuses them and
 * ItemClickListener updates them.
 */
package com.ixlavik.intelligenceportal.utils.album;

import android.widget.ImageView;
import android.widget.TextView;

final class ImageViewHolder {

    ImageView thumbnail;    // 缩略图
    ImageView checkmark;    // 选中框
    TextView overlay;

    ImageViewHolder(ImageAdapter adapter) {
        this.adapter = adapter;
    }

    final ImageAdapter adapter;

}

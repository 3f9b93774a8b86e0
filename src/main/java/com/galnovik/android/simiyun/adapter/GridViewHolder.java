/*
 * Caches one thumbnail cell's image, check mark and background so ThumbnailGridAdapter can rebind
 * a recycled view without further lookups.
 */
package com.galnovik.android.simiyun.adapter;

import android.view.View;
import android.widget.ImageView;

/**
 * 缩略图GridView适配器Holder
 */
final class GridViewHolder {

    final ThumbnailGridAdapter owner;
    ImageView thumb;
    /** 标识图标，默认都显示，根据选择模式展现 */
    ImageView check;
    View background;

    GridViewHolder(ThumbnailGridAdapter owner) {
        this.owner = owner;
    }

}

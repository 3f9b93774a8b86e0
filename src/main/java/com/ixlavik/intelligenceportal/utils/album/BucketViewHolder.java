/*
 * Holds a bucket row's child views, so a recycled row need not look them up again.
 */
package com.ixlavik.intelligenceportal.utils.album;

import android.widget.ImageView;
import android.widget.TextView;

final class BucketViewHolder {

    ImageView thumbnail;    // 图片预览（展示专辑封面）
    ImageView badge;
    TextView nameView;    // 专辑名称
    TextView countView;    // 专辑中图片文件数量

    BucketViewHolder(BucketAdapter adapter) {
        this.adapter = adapter;
    }

    final BucketAdapter adapter;

}

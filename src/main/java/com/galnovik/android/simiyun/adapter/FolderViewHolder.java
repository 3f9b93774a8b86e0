/*
 * Holds the views found once per inflated folder cell: four thumbnail slots, title, count, check
 * mark and background. BaseFolderAdapter and its subclasses use it to rebind a recycled cell
 * without searching the layout again.
 */
package com.galnovik.android.simiyun.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 图片文件列表holder
 * 
 */
public final class FolderViewHolder {

    final BaseFolderAdapter owner;
    ImageView thumb1;
    ImageView thumb2;
    ImageView thumb3;
    ImageView thumb4;
    TextView title;
    TextView titleCount;
    /** 标识图标，默认都隐藏，根据选择模式展现 */
    ImageView check;
    RelativeLayout background;

    public FolderViewHolder(BaseFolderAdapter owner) {
        this.owner = owner;
    }

}

/*
 * Holds the four views of one floating grid cell, so FloatGridAdapter looks them up once per
 * inflation and reuses them through the view tag.
 */
package com.ixlavik.intelligenceportal.view.floatview;

import android.widget.ImageView;
import android.widget.TextView;

final class FloatGridItemHolder {

    TextView titleView;

    ImageView iconView;

    ImageView leftArrowView;

    ImageView rightArrowView;

    final FloatGridAdapter adapter;

    /**
     * 构造函数
     *
     * @param adapter0
     *            FloatGridAdapter
     */
    FloatGridItemHolder(final FloatGridAdapter adapter0) {
        this.adapter = adapter0;
    }

}

/*
 * Caches the three child views of one download tip row, avoiding repeated lookups.
 */
package com.galnovik.android.simiyun.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class DownloadTipViewHolder {
    TextView nameView;

    ImageView iconView;

    TextView downloadView;
}

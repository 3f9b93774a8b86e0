/*
 * Caches the name text and delete button of one email row.
 */
package com.galnovik.android.simiyun.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 邮箱列表项的view
 */
final class EmailViewHolder {
    TextView nameView;
    ImageView deleteButton;
}

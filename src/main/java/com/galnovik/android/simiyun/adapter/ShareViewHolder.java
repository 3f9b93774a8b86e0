/*
 * Caches the text and image views of a share row so recycled rows skip lookups.
 */
package com.galnovik.android.simiyun.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ShareViewHolder {
	TextView title;
	TextView time;
	TextView shareCount;
	TextView fileSize;
	ImageView photo;
	ImageView thumbnail;
}

/*
 * Caches the child views of a file row so a recycled row skips repeated findViewById calls.
 */
package com.galnovik.android.simiyun.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class FileViewHolder {
	TextView title;
	TextView size;
	ImageView thumbnail;
	ImageView playIcon;
	ImageView arrow;
	CheckBox check;
}

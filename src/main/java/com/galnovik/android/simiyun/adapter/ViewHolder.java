/*
 * Holds a row's child views, looked up once when the row is inflated, so CloudFileAdapter can
 * rebind recycled rows without searching again.
 */
package com.galnovik.android.simiyun.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	ImageView photo;
	TextView size;
	TextView title;
	ImageView picture;
	TextView time;
	ViewGroup moreContainer;
	ImageView stateIcon;

}

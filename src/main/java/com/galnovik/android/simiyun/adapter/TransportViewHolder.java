package com.galnovik.android.simiyun.adapter;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovik.android.simiyun.widget.CircleProgressBar;

/**
 * Caches the child views of one transfer row so recycled rows need no repeated lookups.
 */
final class TransportViewHolder {
	TextView title;


	ImageView thumbnail;


	TextView time;


	TextView fileSize;


	ImageView pauseButton;
	


	RelativeLayout progressLayout;
	



	CircleProgressBar progressBar;

	/**
	 * the toggle for the item's menu
	 */


	CheckBox checkBox;

	/**
	 * the expanding menu shown for the selected item
	 */


	ViewGroup moreLayout;

	/**
	 * inner menu in the expanding menu
	 */

	ViewGroup moreInnerLayout;
}

package com.galnovik.android.simiyun.adapter;

import android.widget.TextView;

/**
 * 
 * the view holder for parent node, which group several adapter items of its
 * children.
 * 
 */
final class GroupTagViewHolder {
	/**
	 * The title text is the group name.
	 */
	TextView title;
}

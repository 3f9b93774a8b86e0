/*
 * Holds the avatar, name and time views of one record row, stored in the row's tag.
 */
package com.ixlavik.intelligenceportal.adapter2;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 
 * 记录列表项容器
 *
 */
final class RecordViewHolder {

	ImageView avatar;
	TextView timeText;
	TextView nameText;
	final RecordListAdapter owner;
	
	RecordViewHolder(RecordListAdapter owner) {
		this.owner = owner;
	}
}

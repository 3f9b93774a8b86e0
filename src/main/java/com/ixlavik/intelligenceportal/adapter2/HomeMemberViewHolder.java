/*
 * Caches the views of one member row: avatar, the three alternative controls, and the name,
 * check-time and three health-flag texts.
 */
package com.ixlavik.intelligenceportal.adapter2;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 
 * 家庭亲友列表适配器的列表项容器
 *
 */
final class HomeMemberViewHolder {

	final HomeMemberAdapter owner;
	ImageView avatar;
	ImageView deleteButton;
	ImageView editButton;
	ImageView defaultIcon;
	TextView nameText;
	TextView detectTimeText;
	TextView bmiText;
	TextView bloodPressureText;
	TextView bloodSugarText;
	
	HomeMemberViewHolder(HomeMemberAdapter owner) {
		this.owner = owner;
	}
}

/*
 * Holds the icon and label views of one mode row, stored in the row's tag.
 */
package com.ixlavik.intelligenceportal.adapter2;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 
 * 家庭模式列表项容器
 *
 */
final class FamilyModeViewHolder {

	final FamilyModeAdapter owner;
	ImageView icon;
	TextView label;
	
	FamilyModeViewHolder(FamilyModeAdapter owner) {
		this.owner = owner;
	}
}

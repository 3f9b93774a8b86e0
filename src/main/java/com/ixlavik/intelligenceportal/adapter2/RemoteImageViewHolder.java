/*
 * Holds the image view of one remote-image row, stored in the row's tag.
 */
package com.ixlavik.intelligenceportal.adapter2;

import android.widget.ImageView;

/**
 * 
 * 图片列表项容器
 *
 */
public final class RemoteImageViewHolder {
	
	final ImagePagerAdapter owner;
	ImageView image;
	
	public RemoteImageViewHolder(ImagePagerAdapter owner) {
		this.owner = owner;
	}
}

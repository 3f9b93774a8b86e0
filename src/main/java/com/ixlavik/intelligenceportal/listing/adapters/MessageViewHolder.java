package com.ixlavik.intelligenceportal.listing.adapters;

import android.widget.TextView;

/**
 * 
 * 类描述：消息适配器中的控件
 * 
 * 
 */
final class MessageViewHolder {

	/**
	 * 消息标题
	 */
	TextView titleView;

	/**
	 * 发布时间
	 */
	TextView timeView;

	/**
	 * Back-reference to the adapter that created this holder.
	 */
	final MessageAdapter owner;

	MessageViewHolder(MessageAdapter owner) {
		this.owner = owner;
	}

}

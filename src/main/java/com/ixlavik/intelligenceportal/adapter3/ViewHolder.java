/*
 * Caches a row's child views, found once at inflation and stored as the row's tag, so that
 * MessageListAdapter.getView can rebind recycled rows without new lookups. The package constructor
 * ignores its byte argument and delegates to the private one.
 */
package com.ixlavik.intelligenceportal.adapter3;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 显示内容
 */
final class ViewHolder {
	ImageView image;
	TextView name;
	TextView time;
	TextView content;
	RelativeLayout layoutShare;
	RelativeLayout layoutDing;
	final MessageListAdapter owner;

	private ViewHolder(MessageListAdapter messageListAdapter) {
		this.owner = messageListAdapter;
	}

	ViewHolder(MessageListAdapter messageListAdapter, byte b) {
		this(messageListAdapter);
	}

}

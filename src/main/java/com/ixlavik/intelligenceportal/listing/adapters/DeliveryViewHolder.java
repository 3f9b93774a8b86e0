/*
 * Caches one delivery row's recipient, time and status views and its action button.
 * DeliveryAdapter looks them up only when it first inflates a row.
 */
package com.ixlavik.intelligenceportal.listing.adapters;

import android.widget.Button;
import android.widget.TextView;

/**
 * 
 * 类描述：快递列表item控件
 * 
 */
final class DeliveryViewHolder {

	/**
	 * 收件人
	 */
	TextView nameView;
	
	/**
	 * 收件时间
	 */
	TextView timeView;
	
	/**
	 * 取件状态
	 */
	TextView statusView;
	
	/**
	 * 取件联系
	 */
	Button contactButton;

	final DeliveryAdapter owner;

	DeliveryViewHolder(DeliveryAdapter owner) {
		this.owner = owner;
	}
}

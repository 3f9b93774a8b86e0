/*
 * Caches one shop row's picture, name, extra text, rating image and area views. ShopAdapter finds
 * them only when it first inflates a row.
 */
package com.ixlavik.intelligenceportal.listing.adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 
 * 类描述：商铺列表item控件
 * 
 * 
 */
final class ShopViewHolder {

	/**
	 * 图片
	 */
	ImageView pictureView;

	/**
	 * 门店名称
	 */
	TextView storeNameView;
	
	TextView extraView;

	/**
	 * 星级评价
	 */
	ImageView ratingView;

	/**
	 * 区域/主营范围
	 */
	TextView areaView;

	final ShopAdapter owner;

	ShopViewHolder(ShopAdapter owner) {
		this.owner = owner;
	}
}

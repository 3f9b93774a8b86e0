/*
 * Linear row that inflates the city list item layout into itself and exposes its icon, text,
 * status and arrow views.
 */
package com.ixlavik.intelligenceportal.view.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;

/**
 * 项目 View
 * 
 */
public final class CityItemView extends LinearLayout {
	private Context context;

	public CityItemView(Context context) {
		super(context);

		// The inflate below attaches the layout to this row, so the found views are children of
		// this row.
		this.context = context;

		// 加载子项布局
		LayoutInflater.from(this.context).inflate(R.layout.city_list_item, this,
				true);
	}

	/**
	 * Each getter looks the child up by id on every call and does not cache it.
	 */
	public final ImageView getIconView() {
		return (ImageView) findViewById(R.id.city_list_item_icon_img);
	}

	public final TextView getTextView() {
		return (TextView) findViewById(R.id.city_list_item_text);
	}

	public final ImageView getStatusView() {
		return (ImageView) findViewById(R.id.city_list_item_status_img);
	}

	public final ImageView getArrowView() {
		return (ImageView) findViewById(R.id.city_list_item_arrow_img);
	}
}

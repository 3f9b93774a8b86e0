/*
 * Caches the views of one list_item_peccancy row so that PeccancyAdapter.getView can refill a
 * recycled row without repeated lookups; the adapter sets every view field when the row is
 * inflated.
 */
package com.ixlavik.intelligenceportal.adapter.common;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class PeccancyViewHolder {

	final PeccancyAdapter	owner;

	public PeccancyViewHolder(PeccancyAdapter owner) {
		this.owner = owner;
	}

	TextView		caremaIdView;
	TextView		dateView;
	TextView		locateView;
	TextView		actionView;
	TextView		fineView;
	ImageView		photoView;
	RelativeLayout	photoLayout;	// 违章照片
	LinearLayout	photoContainer;

}

/*
 * Removes the bound row's RingTime from the adapter's list by index, then calls
 * notifyDataSetChanged so rows are rebound with current positions.
 */
package com.ixlavik.intelligenceportal.adapter.common;

import android.view.View;

final class RingTimeDeleteClickListener implements View.OnClickListener {

	private final int				position;

	final RingTimeAdapter			adapter;
	
	RingTimeDeleteClickListener (final RingTimeAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(final View v) {
		adapter.ringTimes.remove(position);
		adapter.notifyDataSetChanged();
	}

}

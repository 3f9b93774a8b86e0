/*
 * Shows a list of option strings, one per reservation_option_list_item row, reading the list
 * exactly as passed in.
 */
package com.ixlavik.intelligenceportal.reservation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;

import java.util.List;

public final class OptionListAdapter extends BaseAdapter {

	private final List<String> items;

	private final Context context;

	public OptionListAdapter(Context context, List<String> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// convertView is never reused. Every call inflates a new row and builds a new holder, so
		// the tag set here is not read back by this adapter.
		SimpleTextViewHolder holder = new SimpleTextViewHolder(this);

		convertView = LayoutInflater.from(context).inflate(
		        R.layout.reservation_option_list_item, null);
		holder.textView = (TextView) convertView.findViewById(R.id.ItemTitle);
		convertView.setTag(holder);

		holder.textView.setText(this.items.get(position));

		return convertView;
	}
}

/*
 * Shows each string of a fixed array as one list_item_common row, so the row at position n
 * displays items[n]. getCount is the array length and getItemId is the position, so the array must
 * be non-null.
 */
package com.ixlavik.intelligenceportal.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;

public final class StringArrayAdapter extends BaseAdapter {

	private final Context	context;

	private final String[]	items;

	public StringArrayAdapter(Context context, String[] items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StringArrayViewHolder holder = null;
		// Only a new row is inflated and has its TextView looked up; a recycled row takes the
		// holder from its tag, which keeps scrolling from repeating the lookup.
		if (convertView == null) {
			holder = new StringArrayViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_common, null);
			holder.textView = (TextView) convertView
					.findViewById(R.id.tv_list_item_common);
			convertView.setTag(holder);
		} else {
			holder = (StringArrayViewHolder) convertView.getTag();
		}

		holder.textView.setText(items[position]);

		return convertView;
	}

}

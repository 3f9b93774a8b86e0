/*
 * Shows the strings in the public items list as plain TextViews. Callers change items directly and
 * then notify; the adapter's filter is created on first request and reused.
 */
package com.galnovik.android.simiyun.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class TextListAdapter extends BaseAdapter implements Filterable {
	private TextListFilter filter;

	public List<String> items;

	private Context context;


	public TextListAdapter(Context context) {
		this.context = context;
		this.items = new ArrayList<String>();
	}

	@Override
	public final int getCount() {
		// A null list is treated as empty rather than failing.
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items == null ? null : this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = null;
		// New rows are black text at size 20. A recycled view is assumed to be one of these
		// TextViews.
		if (convertView == null) {
			textView = new TextView(context);
			textView.setTextColor(Color.BLACK);
			textView.setTextSize(20);
		} else {
			textView = (TextView) convertView;
		}
		textView.setText(items.get(position));
		return textView;
	}

	@Override
	public final Filter getFilter() {
		// One filter per adapter, built lazily and then reused.
		if (this.filter == null) {
			this.filter = new TextListFilter(this);
		}
		return this.filter;
	}
}

/*
 * Filtering ignores the prefix and returns the adapter's whole list, replacing a null list with an
 * empty one first. Publishing refreshes the adapter when the result has items and invalidates it
 * when empty.
 */
package com.galnovik.android.simiyun.adapter;

import android.widget.Filter;

import java.util.ArrayList;

final class TextListFilter extends Filter {

	final TextListAdapter adapter;

	TextListFilter(TextListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	protected final FilterResults performFiltering(CharSequence prefix) {
		FilterResults result = new FilterResults();
		if (adapter.items == null) {
			adapter.items = new ArrayList<String>();
		}
		result.values = adapter.items;
		result.count = adapter.items.size();
		return result;

	}

	@Override
	protected final void publishResults(CharSequence prefix,
			FilterResults results) {
		// For example, a count of 0 calls notifyDataSetInvalidated, while 1 or more calls
		// notifyDataSetChanged.
		if (results.count > 0) {
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetInvalidated();
		}
	}

}

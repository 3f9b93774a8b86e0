/*
 * Lists reminder options as single-text rows showing each option's label. Every getView call
 * inflates a new row from the single-text layout, tags it with a fresh TextItemHolder and ignores
 * convertView.
 */
package com.ixlavik.intelligenceportal.adapter.text;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.utils.calendar.ReminderOption;

import java.util.List;

public final class TextItemAdapter extends BaseAdapter {
	private final Context context;
	private final List<ReminderOption> items;

	public TextItemAdapter(final Context aContext,
			final List<ReminderOption> aReminders) {
		context = aContext;
		items = aReminders;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(final int aPosition) {
		// Returns null rather than the ReminderOption at that position.
		return null;
	}

	@Override
	public long getItemId(final int aPosition) {
		return aPosition;
	}

	@Override
	public View getView(final int aPosition, final View aConvertView,
			final ViewGroup aParent) {

		TextItemHolder holder = new TextItemHolder(this);
		final LayoutInflater inflater = LayoutInflater.from(context);
		final View view = inflater.inflate(R.layout.register_type_item_1, null);
		holder.label = (TextView) view.findViewById(R.id.text_type);
		view.setTag(holder);

		// Every row uses the same inactive-account color; only the label text differs by position.
		holder.label.setTextColor(context.getResources().getColor(R.color.account_inactive_text));
		holder.label.setText(items.get(aPosition).getLabel());

		return view;
	}
}

/*
 * Adapts a list of string maps to list rows. getView inflates personal_message_list_item only when
 * no recycled row is passed in, then fills the name and time text views from the map at that
 * position. getItemId returns the position itself, so an item's id changes when items before it
 * are added or removed.
 */
package com.ixlavik.intelligenceportal.adapter.community;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;

import java.util.List;
import java.util.Map;

/**
 * 私信列表适配器: one row per sender, showing the "name" and "time" keys of the row's map.
 */
public final class PersonalMessageListAdapter extends BaseAdapter {

	/**
	 * The list is held by reference, so changes the caller makes to it show up after
	 * notifyDataSetChanged.
	 */
	private final List<Map<String, String>> list;
	private final LayoutInflater inflater;

	public PersonalMessageListAdapter(Context context, List<Map<String, String>> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The row is inflated with a null parent, so the layout's root layout params are not
			// applied; the row is then reused for later positions.
			convertView = inflater.inflate(R.layout.personal_message_list_item, null);
		}
		((TextView) convertView.findViewById(R.id.personal_message_name)).setText(list.get(position).get("name"));
		((TextView) convertView.findViewById(R.id.personal_message_time)).setText(list.get(position).get("time"));
		return convertView;
	}
}

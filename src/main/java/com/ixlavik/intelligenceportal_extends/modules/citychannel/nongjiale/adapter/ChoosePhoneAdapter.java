/*
 * Renders a list of strings as rows of phonebook_listitem. The row whose text is 取消 (cancel) gets
 * the city_wholeback colour and every other row is white.
 */
package com.ixlavik.intelligenceportal_extends.modules.citychannel.nongjiale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;

import java.util.List;

public class ChoosePhoneAdapter extends BaseAdapter {
	private List<String> list;
	private Context mContext;
	
	public ChoosePhoneAdapter(Context mContext,List<String> list) {
		super();
		this.mContext = mContext;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be built before data exists.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns no item, so callers must read selections from their own list by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HoldView holder;
		// Rows are recycled, and the holder caches both child views so the lookups run only on
		// first inflation.
		if (null == convertView) {
			holder = new HoldView();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.phonebook_listitem, null);
			holder.mTextView = (TextView) convertView
					.findViewById(R.id.phonebook_listname);
			holder.relate=(LinearLayout) convertView
					.findViewById(R.id.relate);
			convertView.setTag(holder);
		} else {
			holder = (HoldView) convertView.getTag();
		}
		holder.mTextView.setText(list.get(position));
		if (list.get(position).equals("取消")) {
			holder.relate.setBackgroundColor(mContext.getResources().getColor(
							R.color.city_wholeback));
		}else {
			holder.relate.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
		}
		return convertView;
	}

	class HoldView {
		TextView mTextView;
		LinearLayout relate;
	}

}

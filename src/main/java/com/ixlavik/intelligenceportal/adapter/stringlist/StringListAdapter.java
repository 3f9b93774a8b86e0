/*
 * Shows strings in single-text rows, drawing position 1 in the inactive-account color and the rest
 * dark gray. getView always inflates a new row, attaches a new StringListHolder as its tag, and
 * fills the label through that holder; convertView is not read.
 */
package com.ixlavik.intelligenceportal.adapter.stringlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;

import java.util.List;

/**
 * 字符串列表适配器，第二项高亮显示
 *
 */
public final class StringListAdapter extends BaseAdapter {
	
	private final Context context;
	private final List<String> items;

	/**
	 * 构造函数
	 *
	 * @param aContext
	 *            上下文
	 * @param aReminders
	 *            列表项
	 */
	public StringListAdapter(final Context aContext,
			final List<String> aReminders) {
		context = aContext;
		items = aReminders;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(final int aPosition) {
		return null;
	}

	@Override
	public long getItemId(final int aPosition) {
		return aPosition;
	}

	@Override
	public View getView(final int aPosition, final View aConvertView,
			final ViewGroup aParent) {
		// The holder is created per call along with the fresh view, so it never refers to a
		// recycled row.
		StringListHolder holder = new StringListHolder(this);
		final LayoutInflater inflater = LayoutInflater.from(context);
		final View view = inflater.inflate(R.layout.register_type_item_1, null);
		holder.label = (TextView) view.findViewById(R.id.text_type);
		view.setTag(holder);
        // Both branches set the color: position 1 gets account_inactive_text and, for example,
        // position 0 gets darker_gray.
        if(aPosition == 1){
        	holder.label.setTextColor(context.getResources().getColor(R.color.account_inactive_text));
        }else{
        	holder.label.setTextColor(context.getResources().getColor(android.R.color.darker_gray));
        }
		holder.label.setText(items.get(aPosition));
		return view;
	}
}

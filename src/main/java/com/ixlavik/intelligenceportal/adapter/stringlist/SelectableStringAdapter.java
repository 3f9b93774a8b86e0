/*
 * Shows a list of strings in single-text rows, coloring the row at position 1 black and every
 * other row dark gray. Each getView call inflates a fresh row and ignores convertView, so no
 * holder is needed.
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
 * 字符串列表适配器，第二项以黑色显示
 *
 */
public final class SelectableStringAdapter extends BaseAdapter {

	private Context context;
	private List<String> items;

	/**
	 * 构造函数
	 *
	 * @param context
	 *            上下文
	 * @param aReminders
	 *            列表项
	 */
	public SelectableStringAdapter(final Context context,
			final List<String> aReminders) {
		this.context = context;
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
	public View getView(final int position, final View convertView,
			final ViewGroup parent) {
		// A new view per call costs an inflate each time, but no color or text from another
		// position can carry over.
		View view = LayoutInflater.from(context).inflate(
				R.layout.register_type_item, null);
		TextView label = (TextView) view
				.findViewById(R.id.text_type);
		
		// Position 1 is the second row; positions 0, 2, 3 and onward use darker_gray.
		if(position == 1){
        	label.setTextColor(context.getResources().getColor(android.R.color.black));
        }else{
        	label.setTextColor(context.getResources().getColor(android.R.color.darker_gray));
        }
		label.setText(items.get(position));
		return view;
	}
}

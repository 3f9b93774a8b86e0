/*
 * Binds a JSONArray of program entries to list rows, each showing the entry's START_TIME and
 * PROGRAM_NAME strings. Rows are recycled through convertView, but their text views are looked up
 * again on every bind.
 */
package com.ixlavik.intelligenceportal.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 节目列表适配器：显示开始时间和节目名称
 *
 */
public final class FamilyDetailAdapter extends BaseAdapter {

	Context context;
	JSONArray items;
	private LayoutInflater inflater;
	
	public FamilyDetailAdapter(Context context, JSONArray items) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		// items must not be null. Each array element is one row.
		return items.length();
	}

	@Override
	public Object getItem(int position) {
		// Every position returns the whole array rather than one entry.
		return items;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent, so the root layout parameters of the row layout are not
			// applied.
			convertView = inflater.inflate(R.layout.item_parenting_detail_list, null);
		}
		
		TextView timeText = (TextView) convertView.findViewById(R.id.venue_time_text);
		TextView itemTitle = (TextView) convertView.findViewById(R.id.venue_title_text);
		
		// If an entry is not an object or lacks either key, the JSONException is printed and the
		// row keeps the text it already had. A recycled row therefore shows its previous values.
		try {
			try {
				JSONObject item = items.getJSONObject(position);
				
				timeText.setText(item.getString("START_TIME"));
				itemTitle.setText(item.getString("PROGRAM_NAME"));
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (Throwable t) {
			// 其余异常忽略
		}
		
		return convertView;
	}

}

/*
 * Shows a list of messages as rows of content and insertion time. Each message body is a JSON
 * string whose "content" field is displayed. Row views are recycled through a MsgHolder kept in
 * the view tag, so the text views are looked up only when a row is first inflated.
 */
package com.ixlavik.intelligenceportal.adapter.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.setting.MsgEntity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class MsgAdapter extends BaseAdapter {
	
	private Context context;
	private List<MsgEntity> items;
	
	public MsgAdapter(Context context, List<MsgEntity> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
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
		MsgHolder holder;
		if (convertView == null) {
			holder = new MsgHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.msg_item, null);
			holder.contentText = (TextView) convertView.findViewById(R.id.text_content);
			holder.timeText = (TextView) convertView.findViewById(R.id.text_time);
			convertView.setTag(holder);
		} else {
			holder = (MsgHolder) convertView.getTag();
		}

		MsgEntity entity = items.get(position);
		
		try {
			// optString yields an empty string when "content" is absent. The time is also set
			// inside the try, so when the body fails to parse neither text view is updated and
			// only the stack trace is printed.
			JSONObject object = new JSONObject(entity.getMsgCon());
			holder.contentText.setText(object.optString("content"));
			holder.timeText.setText(entity.getInsertTime());

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return convertView;
	}

}

/*
 * Lists messages as a title and a publish date. Each row is inflated once, its two text views are
 * cached in a MessageViewHolder stored as the view's tag, and both fields are rebound on every
 * getView.
 */
package com.ixlavik.intelligenceportal.listing.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.family.newcommunity.MessageEntity;

import java.util.List;

/**
 * 
 * 类描述：消息适配器
 * 
 * 
 */
public final class MessageAdapter extends BaseAdapter {

	private List<MessageEntity> messages;

	private Context context;

	public MessageAdapter(Context context, List<MessageEntity> messages) {

		this.context = context;
		this.messages = messages;
	}

	@Override
	public int getCount() {

		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike the other list adapters here, this returns the real MessageEntity at that
		// position.
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Kept local, so each call works only with the holder of the view it binds.
		MessageViewHolder holder = null;

		if (convertView == null) {

			holder = new MessageViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_message, null);

			// 消息标题
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_message_info_title);

			// 发布时间
			holder.timeView = (TextView) convertView
					.findViewById(R.id.tv_message_info_time);

			convertView.setTag(holder);

		} else {

			holder = (MessageViewHolder) convertView.getTag();
		}

		holder.titleView.setText(messages.get(position).getINFOTITLE());

		// A blank publish time shows just the label, so a recycled row never keeps the previous
		// date. A null time throws at trim.
		if ("".equals(messages.get(position).getINFOPUBLISHTIME().trim())) {

			holder.timeView.setText("发布时间: ");

		} else {

			// Only the first ten characters are kept, which cuts a 19-character value down to 10.
			// A non-blank value shorter than ten characters throws
			// StringIndexOutOfBoundsException.
			holder.timeView.setText("发布时间: "
					+ messages
							.get(position)
							.getINFOPUBLISHTIME()
							.substring(0, 10));
		}

		return convertView;
	}

}

/*
 * Shows a list of RingTime entries as rows with a time, an on/off remind button and a delete
 * button. getView binds each row and attaches a new RingTimeRemindClickListener and a new
 * RingTimeDeleteClickListener, both of which reach back into the adapter's ringTimes list. The
 * remind listener copies the adapter's remindFlag when it is built, so getView sets that field for
 * the current row just before creating it. The delete listener removes the entry from the list and
 * refreshes the adapter. A null list yields zero rows.
 */
package com.ixlavik.intelligenceportal.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.my.calendar.RingTime;

import java.util.List;

public final class RingTimeAdapter extends BaseAdapter {

	private final Context			context;

	final List<RingTime>		ringTimes;

	/**
	 * Holds the flag of the row bound most recently; each remind listener keeps the flag of its own
	 * row.
	 */
	String					remindFlag;

	float					startX	= 0;

	float					startY	= 0;

	/**
	 * 提醒时间适配器
	 * @param context
	 *            上下文参数
	 * @param ringTimes
	 *            提醒时间列表
	 */
	public RingTimeAdapter(Context context, List<RingTime> ringTimes) {
		this.context = context;
		this.ringTimes = ringTimes;
	}

	@Override
	public int getCount() {
		return ringTimes == null ? 0 : ringTimes.size();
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
		RingTimeViewHolder holder = null;
		if (convertView == null) {
			holder = new RingTimeViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_ringtime, null);
			holder.container = (LinearLayout) convertView
					.findViewById(R.id.container);
			holder.deleteButton = (ImageView) convertView
					.findViewById(R.id.iv_delete);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_ringtime_title);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.tv_ringtime_time);
			holder.remindButton = (ImageView) convertView
					.findViewById(R.id.iv_remind);
			convertView.setTag(holder);
		} else {
			holder = (RingTimeViewHolder) convertView.getTag();
		}
		if (ringTimes != null) {
			holder.timeView.setText(ringTimes.get(position).getRemindTime());
			// This must come before the remind listener is built below, because that listener
			// copies this value as its starting state. "0" shows the off drawable; any other value
			// shows the on drawable.
			remindFlag = ringTimes.get(position).getRemindFlagNew();
			if ("0".equals(remindFlag)) {
				holder.remindButton
						.setBackgroundResource(R.drawable.off_chat_btn);
			} else {
				holder.remindButton.setBackgroundResource(R.drawable.on_btn);
			}
			holder.remindButton.setOnClickListener(new RingTimeRemindClickListener(this, position, holder));
			
			// The delete button shows only when getIsDelete is "1". Both branches set visibility
			// because a recycled row keeps its previous state.
			if ("1".equals(ringTimes.get(position).getIsDelete())) {
				holder.deleteButton.setVisibility(View.VISIBLE);
			} else {
				holder.deleteButton.setVisibility(View.GONE);
			}
			
			// Each listener captures the position at bind time. After a delete,
			// notifyDataSetChanged rebinds the rows, so later clicks use the shifted positions.
			holder.deleteButton.setOnClickListener(new RingTimeDeleteClickListener(this, position));
		}
		return convertView;
	}



}

package com.ixlavik.intelligenceportal.adapter.common;

import android.view.View;

import com.ixlavik.intelligenceportal.R;

final class RingTimeRemindClickListener implements View.OnClickListener {

	private final int				position;

	final RingTimeAdapter			adapter;
	
	private final RingTimeViewHolder holder;

	private String					remindFlag;

	RingTimeRemindClickListener (final RingTimeAdapter adapter, final int position, final RingTimeViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
		this.remindFlag = adapter.remindFlag;
	}

	@Override
	public void onClick(final View v) {
		// Toggles between "0" (off) and "1" (on), based on this row's flag as bound. It
		// updates the entity and the button directly, without notifyDataSetChanged.
		if ("0".equals(remindFlag)) {
			remindFlag = "1";
			adapter.remindFlag = "1";
			adapter.ringTimes.get(position).setRemindFlagNew("1");
			// 闹钟开启
			holder.remindButton.setBackgroundResource(R.drawable.on_btn);
		} else {
			remindFlag = "0";
			adapter.remindFlag = "0";
			adapter.ringTimes.get(position).setRemindFlagNew("0");
			// 闹钟关闭
			holder.remindButton.setBackgroundResource(R.drawable.off_chat_btn);
		}
	}

}

/*
 * Opens MessageDetailActivity for a forum row, passing the row's full Content, RowGuid and PICGUID
 * as extras.
 */
package com.ixlavik.intelligenceportal.adapter3;

import android.content.Intent;
import android.view.View;

import com.ixlavik.intelligenceportal.activity.family.newcommunity.MessageDetailActivity;

// class查看消息详情
final class MessageDetailClickListener implements View.OnClickListener {

	private final int position;
	final MessageListAdapter adapter;

	MessageDetailClickListener(MessageListAdapter messageListAdapter,
			int position) {
		adapter = messageListAdapter;
		this.position = position;
	}

	public final void onClick(View v) {
		// Only content longer than 248 characters opens the detail screen, matching the adapter's
		// cut at 248. Shorter rows are already shown in full, so a tap on them does nothing.
		if (adapter.items.get(this.position).get("Content").length() > 248) {
			Intent intent = new Intent(adapter.activity,
					MessageDetailActivity.class);
			intent.putExtra("message", adapter.items.get(this.position).get(
					"Content"));
			intent.putExtra("rowGuid", adapter.items.get(this.position).get(
					"RowGuid"));
			intent.putExtra("imgCode", adapter.items.get(this.position).get(
					"PICGUID"));
			adapter.activity.startActivity(intent);
		}
	}

}

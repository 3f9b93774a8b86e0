/*
 * Reposts a forum row. On click it builds an "insertDis" request from the row at the captured
 * position, prefixing both title and content with "(转)". It sends the request as type 77768
 * through the adapter's IpHttpManager, then shows the host activity's progress dialog if it exists
 * and is not already showing.
 */
package com.ixlavik.intelligenceportal.adapter3;

import android.view.View;

import com.ixlavik.intelligenceportal.IpApplication;

import java.util.HashMap;
import java.util.Map;

// class转发
final class ForwardClickListener implements View.OnClickListener {

	/**
	 * This is the list index captured when getView bound the row; it is read only at click time,
	 * so items must still hold the same row at this index.
	 */
	private final int position;

	final MessageListAdapter adapter;

	ForwardClickListener(MessageListAdapter messageListAdapter, int position) {
		this.adapter = messageListAdapter;
		this.position = position;
	}

	public final void onClick(View v) {
		String content = adapter.items.get(this.position).get("Content");
		String titile = adapter.items.get(this.position).get("message_title");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("method", "insertDis");
		Map<String, Object> temp = new HashMap<String, Object>();
		temp.put("Title", "(转)" + titile);
		temp.put("Content", "(转)" + content);
		temp.put("UserName", IpApplication.getInstance().getUserId_2());
		// The row's UserGuid is copied as is, while UserName is the current user's id.
		temp.put("UserGuid", adapter.items.get(this.position).get("UserGuid"));
		temp.put("UserType", "01");
		map.put("paras", temp);
		adapter.requestHelper.httpRequest(77768, map);
		if (adapter.hostActivity.mPopupDialog != null
				&& !adapter.hostActivity.mPopupDialog.isShowing()) {
			adapter.hostActivity.mPopupDialog.show();
		}
	}
}

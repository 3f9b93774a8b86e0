/*
 * On a tap of a row's ding area, sends an "updateDISVisitCount" request as type 77766 through the
 * adapter's IpHttpManager. The row's RowGuid is sent as disguid. Unlike ForwardClickListener, it
 * shows no progress dialog.
 */
package com.ixlavik.intelligenceportal.adapter3;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

// class访问次数+1
final class VisitCountClickListener implements View.OnClickListener {

	final MessageListAdapter adapter;
	/**
	 * This is the row index captured at bind time and read at click time.
	 */
	private final int position;

	VisitCountClickListener(MessageListAdapter messageListAdapter, int position) {
		this.adapter = messageListAdapter;
		this.position = position;
	}

	public final void onClick(View v) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("method", "updateDISVisitCount");
		Map<String, Object> temp = new HashMap<String, Object>();
		temp.put("UserName", "李华");
		temp.put("disguid", adapter.items.get(this.position).get("RowGuid"));
		map.put("paras", temp);
		adapter.requestHelper.httpRequest(77766, map);
	}

}

/*
 * Runs once a department delete is confirmed. It records the row position on the adapter, shows
 * the activity's progress popup if one exists, and sends request 2615 with keeptype 0 and the
 * department id as keepid.
 */
package com.ixlavik.intelligenceportal.reservation;

import com.ixlavik.intelligenceportal.listener.ClickCallback;

import java.util.HashMap;
import java.util.Map;

final class DepartmentDeleteConfirmListener implements ClickCallback {

	private final String key;

	final DepartmentAdapter adapter;

	private final int position;

	DepartmentDeleteConfirmListener(DepartmentAdapter adapter, int position,
	        String key) {
		this.adapter = adapter;
		this.position = position;
		this.key = key;
	}

	@Override
	public final void Onclick() {
		this.adapter.selectedPosition = this.position;

		// The isShowing check keeps the popup from being shown again when it is already visible.
		if (this.adapter.activity.mPopupDialog != null
		        && !this.adapter.activity.mPopupDialog.isShowing()) {
			this.adapter.activity.mPopupDialog.show();
		}

		Map<String, String> content = new HashMap<String, String>();
		// The doctor delete listener sends the same request with keeptype 1; only this value and
		// the id differ.
		content.put("keeptype", "0");
		content.put("keepid", this.key);

		this.adapter.requestHelper.httpRequest(2615, content);

	}
}

/*
 * Runs after a favourite doctor's delete is confirmed. It stores the row position on
 * DoctorFavAdapter, shows the activity's progress popup when present, and sends request 2615 with
 * keeptype 1 and the doctor id as keepid.
 */
package com.ixlavik.intelligenceportal.reservation;

import com.ixlavik.intelligenceportal.listener.ClickCallback;

import java.util.HashMap;
import java.util.Map;

final class DoctorDeleteConfirmListener implements ClickCallback {

	private final String Keyword;

	final DoctorFavAdapter adapter;

	private final int position;

	DoctorDeleteConfirmListener(DoctorFavAdapter adapter, int position,
	        String keyword) {
		this.adapter = adapter;
		this.position = position;
		this.Keyword = keyword;
	}

	@Override
	public final void Onclick() {
		// Set before the request is sent, so the position is already in place when the request
		// starts.
		this.adapter.selectedPosition = this.position;

		if (this.adapter.activity.mPopupDialog != null
		        && !this.adapter.activity.mPopupDialog.isShowing()) {
			this.adapter.activity.mPopupDialog.show();
		}

		Map<String, String> content = new HashMap<String, String>();
		content.put("keeptype", "1");
		content.put("keepid", this.Keyword);

		this.adapter.requestHelper.httpRequest(2615, content);

	}
}

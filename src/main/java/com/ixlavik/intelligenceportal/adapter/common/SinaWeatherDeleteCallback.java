/*
 * Runs when the delete confirm is accepted: it sends request 293 with the selected account's id
 * through the adapter's IpHttpManager, then shows the activity's mPopupDialog if that dialog
 * exists and is not already showing.
 */
package com.ixlavik.intelligenceportal.adapter.common;

import com.ixlavik.intelligenceportal.listener.ClickCallback;

import java.util.HashMap;
import java.util.Map;

final class SinaWeatherDeleteCallback implements ClickCallback {

	final SinaWeatherAccountAdapter owner;

	SinaWeatherDeleteCallback(final SinaWeatherAccountAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void Onclick() {
		Map<String, String> deleteMap = new HashMap<String, String>();
		deleteMap.put("id",
				owner.accounts.get(owner.getSelectedPosition()).getId());
		owner.requestSender.httpRequest(293, deleteMap);
		if (owner.activity.mPopupDialog != null
				&& !owner.activity.mPopupDialog.isShowing()) {
			owner.activity.mPopupDialog.show();
		}
	}
}

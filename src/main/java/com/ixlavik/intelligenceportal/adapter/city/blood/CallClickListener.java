/*
 * Starts a phone call to a blood bank's number when its call row is tapped.
 */
package com.ixlavik.intelligenceportal.adapter.city.blood;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.model.city.blood.BloodBankEntity;

final class CallClickListener implements View.OnClickListener {
	private final BloodBankEntity entity;
	final BloodBankAdapter adapter;

	CallClickListener(BloodBankAdapter adapter2, BloodBankEntity entity2) {
		adapter = adapter2;
		entity = entity2;

	}

	public void onClick(View view) {
		// The shared flag is raised before the call starts, so it is already set even if
		// startActivity then fails.
		AppFlags.callStarted = true;
		Intent intent = new Intent("android.intent.action.CALL",
				Uri.parse("tel:" + this.entity.getPhone()));
		adapter.context.startActivity(intent);
	}
}

/*
 * Handles a tap on a person row's call button by showing a confirmation dialog on the owning
 * adapter's activity. The confirm action is wired to a PhoneCallListener that receives the trimmed
 * contact number.
 */
package com.ixlavik.intelligenceportal.adapter2;

import android.view.View;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.components.ConfirmTipDialog;
import com.ixlavik.intelligenceportal.model.family.newcommunity.PersonMessage;

/**
 * 
 * 呼叫按钮点击监听：弹出呼叫确认对话框
 *
 */
final class ContactCallClickListener implements View.OnClickListener {

	private final PersonMessage message;
	final PersonMessageAdapter owner;

	ContactCallClickListener(PersonMessageAdapter owner, PersonMessage message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		// getLXFS() must not be null. Trimming removes surrounding spaces before the number
		// reaches the call listener.
		String phone = message.getLXFS().trim();
		final ConfirmTipDialog dialog = ConfirmTipDialog.newInstance(
				"\u63d0\u793a",
				owner.activity.getResources().getString(R.string.call_phone), 
				"\u53d6 \u6d88",
				owner.activity.getResources().getString(R.string.confirm));
		dialog.show(owner.activity.getSupportFragmentManager(), "");
		// The primary callback is attached right after show(). It fires only when the user
		// confirms.
		dialog.setPrimaryCallback(new PhoneCallListener(
				owner, phone));
	}
}

/*
 * Handles a tap on a contact's call button by showing a ConfirmTipDialog with cancel and confirm
 * buttons. The entity's value is taken as the phone number and handed to a CallContactListener,
 * which becomes the dialog's primary callback.
 */
package com.ixlavik.intelligenceportal.communicatematrix;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.components.ConfirmTipDialog;
import com.ixlavik.intelligenceportal.model.city.communicatematrix.ContactEntity;

final class ContactClickListener implements View.OnClickListener {
    final ContactAdapter adapter;
    private final ContactEntity entity;
    ContactClickListener(ContactAdapter adapter, ContactEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

	@Override
	public void onClick(View v) {
		String phone = entity.getValue();
		ConfirmTipDialog confirmTipDialog = ConfirmTipDialog
				.newInstance("提示",
						(adapter.context.getResources().getString(R.string.confirmtip_call_contact_desc)),
						"取 消", adapter.context.getResources()
								.getString(R.string.confirm));
		// The cast requires the adapter's context to be a FragmentActivity; any other context
		// throws ClassCastException here.
		confirmTipDialog.show(
				((FragmentActivity) adapter.context).getSupportFragmentManager(), "");
		confirmTipDialog.setPrimaryCallback(new CallContactListener(adapter, phone));
	}
}

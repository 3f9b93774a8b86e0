/*
 * Runs as a confirm dialog's primary callback. A null or empty phone number shows a long toast and
 * stops. Otherwise it places a call to tel:<phone> through the adapter's context.
 */
package com.ixlavik.intelligenceportal.communicatematrix;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.listener.ClickCallback;

final class CallContactListener implements ClickCallback {
    final ContactAdapter adapter;
    private final String phone;
    CallContactListener(ContactAdapter adapter, String phone) {
        this.adapter = adapter;
        this.phone = phone;
    }

	@Override
	public void Onclick() {
		if (phone == null || "".equals(phone)) {
			Toast.makeText(adapter.context, "无法获得电话号码", Toast.LENGTH_LONG).show();
			return;
		}

		// The flag is set before the call activity starts, so it is already true when the dialer
		// takes over.
		AppFlags.isDialing = true;
		Intent myIntentDial = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phone));
		adapter.context.startActivity(myIntentDial);
	}
}

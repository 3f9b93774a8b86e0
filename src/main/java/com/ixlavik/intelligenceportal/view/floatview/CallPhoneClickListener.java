/*
 * Shows a toast and stops when the phone number is null or empty. Otherwise it sets the shared
 * AppFlags.isCalling flag and starts an ACTION_CALL intent with a tel: URI through the fragment,
 * which places the call directly instead of opening the dialer.
 */
package com.ixlavik.intelligenceportal.view.floatview;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.listener.ClickCallback;

final class CallPhoneClickListener implements ClickCallback {

	final GridViewFragement fragment;
	
	private final String phoneNumber;

	/**
	 * 构造函数
	 * @param fragment0
	 * @param phoneNumber0
	 */
	CallPhoneClickListener(final GridViewFragement fragment0,
			final String phoneNumber0) {
		this.fragment = fragment0;
		this.phoneNumber = phoneNumber0;
	}

	@Override
	public final void Onclick() {
		if (phoneNumber == null || "".equals(phoneNumber)) {
			Toast.makeText(fragment.getActivity(), "无法获得电话号码",
					Toast.LENGTH_LONG).show();
			return;
		}
		// The flag is set before startActivity, so it is already true when the call activity
		// starts.
		AppFlags.isCalling = true;
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ phoneNumber));
		fragment.startActivity(intent);
	}

}

/*
 * Places a phone call to a fixed number when the callback fires. The number is trimmed first. A
 * blank number shows a long toast on the owner adapter's activity and returns. Otherwise the
 * global AppFlags.phoneCallStarted flag is set and a call intent is started from that activity.
 */
package com.ixlavik.intelligenceportal.adapter2;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.listener.ClickCallback;

/**
 * 类描述：拨打电话
 *
 */
final class PhoneCallListener implements ClickCallback {

    final PersonMessageAdapter owner;

    private final String phoneNumber;

    PhoneCallListener(PersonMessageAdapter owner, String phoneNumber) {
        this.owner = owner;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void Onclick() {
        String phoneNum = phoneNumber.trim();
        if (phoneNum == null || "".equals(phoneNum)) {
            Toast.makeText(owner.activity, "无法获得电话号码", Toast.LENGTH_LONG).show();
            return;
        }
        // 标记已发起通话
        AppFlags.phoneCallStarted = true;
        // ACTION_CALL dials at once instead of opening the dialer, so the app needs the CALL_PHONE
        // permission. For example, " 12345 " becomes the URI tel:12345.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
        owner.activity.startActivity(intent);
    }

}

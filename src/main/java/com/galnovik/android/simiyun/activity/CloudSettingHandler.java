/*
 * Shows a formatted file size in a text view on the settings screen when message code 0 arrives;
 * other codes are ignored.
 */
package com.galnovik.android.simiyun.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.util.DeviceFileUtils;

final class CloudSettingHandler
		extends Handler {
	final CloudSettingActivity settingActivity;

	CloudSettingHandler(CloudSettingActivity pActivity) {
		super();
		settingActivity = pActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 0: {
				// msg.obj must be a non-null Long: a null fails at longValue, and any other type
				// fails at the cast.
				Long fileSize = (Long) msg.obj;
				((TextView) settingActivity.findViewById(R.id.lw_temp_tv))
						.setText(DeviceFileUtils.formatFileSize(fileSize.longValue()));
				break;
			}
		}
	}
}

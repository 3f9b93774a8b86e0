/*
 * Fills EntryActivity's backup count labels on the thread that owns this handler, from a
 * CountResult carried in a message with what code 2; any other code is ignored. Each label shows
 * one count from the result followed by a unit string resource.
 */
package com.galnovik.android.simiyun.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.e.api.CountResult;
import com.galnovik.android.simiyun.R;

final class CountHandler extends Handler {

	final EntryActivity activity;

	CountHandler(EntryActivity entryActivity) {
		activity = entryActivity;
	}

	@Override
	public final void handleMessage(final Message message) {
		switch (message.what) {
		case 2:
			 // message.obj must be a CountResult, or the cast throws a ClassCastException.
			 CountResult result = (CountResult) message.obj;
			
			((TextView) activity.findViewById(R.id.backupVideoCount))
			.setText(result.videoCount
					+ activity.getResources().getString(
							R.string.lw_unit_ge));
			((TextView) activity.findViewById(R.id.backupImageCount))
			.setText(result.imageCount
					+ activity.getResources().getString(
							R.string.lw_unit_ge));
			((TextView) activity.findViewById(R.id.backupSmsCount))
			.setText(result.smsCount
					+ activity.getResources().getString(
							R.string.lw_unit_tiao));
			
			((TextView) activity.findViewById(R.id.backupContactCount))
			.setText(result.contactCount
					+ activity.getResources().getString(
							R.string.lw_unit_tiao));
			((TextView) activity.findViewById(R.id.appdataCount))
			.setText(result.appDataCount
					+ activity.getResources().getString(
							R.string.lw_unit_ge));
			
			((TextView) activity.findViewById(R.id.filesCount))
			.setText(result.fileCount
					+ activity.getResources().getString(
							R.string.lw_unit_ge));
			
			((TextView) activity.findViewById(R.id.lw_SharesCount))
			.setText(result.shareCount
					+ activity.getResources().getString(
							R.string.lw_unit_ge));
			
			
			break;
		}
	}
}

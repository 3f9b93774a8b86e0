/*
 * Relays an alarm broadcast to the AlarmAlert screen and copies its content extra across.
 */
package com.ixlavik.intelligenceportal.utils.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 日程闹钟到点时由 AlarmManager 广播到这里，打开 AlarmAlert 响铃并显示提醒内容(content)。
 */
public class CallAlarm extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent alert = new Intent(context, AlarmAlert.class);
		alert.putExtra("content", intent.getStringExtra("content"));
		// Required because the activity is started from a receiver's context, not from an
		// activity.
		alert.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(alert);
	}
}

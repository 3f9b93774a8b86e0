/*
 * Turns a JSON push message into a status-bar notification that opens PushMsgActivity with the
 * message's type, module id and content, and dismisses itself when tapped. Vibration and sound
 * follow stored preferences. One lazily created instance holds a counter that gives each
 * notification its own id.
 */
package com.ixlavik.intelligenceportal.utils.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.message.PushMsgActivity;
import com.ixlavik.intelligenceportal.utils.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class NotificationHelper {
	private static NotificationHelper instance;

	public static NotificationHelper getInstance() {
		if (instance == null) {
			instance = new NotificationHelper();
		}
		return instance;
	}

	/**
	 * Starts at 0 and is incremented before each post, so the first id is 1. It is the
	 * notification id and also the PendingIntent request code, so earlier notifications are not
	 * replaced and each keeps its own extras.
	 */
	private int							notificationId;

	/**
	 * alert must be a JSON object string, or a JSONException is thrown after the counter has
	 * already advanced and nothing is posted. Missing keys read as empty strings.
	 */
	public final void showNotification(Context context, String alert) throws JSONException {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.main_icon_01, context.getString(R.string.app_name), System.currentTimeMillis());
		notificationId++;
		// result 数据
		JSONObject resultObject = new JSONObject(alert);
		String messageType = resultObject.optString("messageType");
		String title = resultObject.optString("title");
		String content = resultObject.optString("content");
		String moduleId = resultObject.optString("moduleId");
		String moduleName = resultObject.optString("moduleName");
		String userId = resultObject.optString("userId");
		String createTime = resultObject.optString("createTime");
		String sendTime = resultObject.optString("sendTime");
		String remindFlag = resultObject.optString("remindFlag");

		notification.flags = Notification.FLAG_AUTO_CANCEL;

		Intent intent = new Intent(context.getApplicationContext(), PushMsgActivity.class);

		intent.putExtra("msg_type", messageType);
		intent.putExtra("module_id", moduleId);
		intent.putExtra("msg_content", content);
		// FLAG_UPDATE_CURRENT only refreshes extras of a pending intent with the same request
		// code, which the counter keeps distinct.
		PendingIntent contentIntent = PendingIntent.getActivity(context.getApplicationContext(), notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// setLatestEventInfo is gone from the platform: the same title, text and intent go in directly.
		notification.extras.putCharSequence(Notification.EXTRA_TITLE, title);
		notification.extras.putCharSequence(Notification.EXTRA_TEXT, content);
		notification.contentIntent = contentIntent;
		// 读取震动和铃声设置
		String isVibrate = (String) PreferenceUtils.getValue(context.getApplicationContext(), "String", "isvibrate");
		String isRing = (String) PreferenceUtils.getValue(context.getApplicationContext(), "String", "is_ring");
		// 设置震动和声音
		if ("1".equals(isVibrate)) {
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		}
		if ("1".equals(isRing)) {
			notification.defaults |= Notification.DEFAULT_SOUND;
		}
		notificationManager.notify(notificationId, notification);
	}
}

/*
 * Posts and cancels one status-bar notification that opens an activity when tapped. Both
 * showNotification overloads use the same id 1337, so each new notification replaces the previous
 * one and cancelNotification removes it. The first overload does nothing when notifications are
 * off in settings and opens CloudTabActivity; the second always posts and opens the given class,
 * discarding any exception.
 */
package com.galnovik.android.simiyun.util;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.galnovik.android.simiyun.activity.CloudTabActivity;
import com.galnovik.android.simiyun.common.AppState;

public final class NotificationHelper {
	
	@SuppressLint("NewApi") 
	public static void showNotification(Context context,int icon,String tickerText,String contentTitle,String contentText) {
		try{
			if(!AppState.settingsState.isNotifications()){
				return;
			}
			NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Intent notificationIntent = new Intent(context, CloudTabActivity.class);
			
			// Request code 0 with no flags means repeated calls for the same activity get the same
			// PendingIntent.
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
			Notification mNotification = new Notification(icon, tickerText, System.currentTimeMillis());
			mNotification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);			
			// Auto-cancel removes the notification once the user taps it.
			mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
			
			// All three methods share this id; changing it in one breaks replacement or
			// cancellation.
			final int PROGRESS_BAR_APK = 1337;
			mNotificationManager.notify(PROGRESS_BAR_APK, mNotification);
		}catch (Exception e) {
			// A failure is logged at debug level and no notification is shown.
			Logger.debug(e.getMessage());
		}
	}
	
	
	@SuppressLint("NewApi")
	public static void showNotification(Context context,int icon,String tickerText,String contentTitle,String contentText,Class<?> cls) {			
		try{
			NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Intent notificationIntent = new Intent(context, cls);			
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
			Notification mNotification = new Notification(icon, tickerText, System.currentTimeMillis());
			mNotification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);

			mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
			final int PROGRESS_BAR_APK = 1337;
			mNotificationManager.notify(PROGRESS_BAR_APK, mNotification);

		}catch (Exception e) {
		}
	}
	public static void cancelNotification(Context context){
		final int PROGRESS_BAR_APK = 1337;
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(PROGRESS_BAR_APK);
	}
}

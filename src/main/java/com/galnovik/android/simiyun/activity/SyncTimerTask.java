/*
 * TimerTask that ContactsActivity.setRefreshing schedules after 1 or 2000 ms. When it fires, it
 * sends a message with what 3 from the timer thread to the activity's handler.
 */
package com.galnovik.android.simiyun.activity;

import android.os.Message;

import java.util.TimerTask;

final class SyncTimerTask extends TimerTask {
    final ContactsActivity activity;

    SyncTimerTask(ContactsActivity contactsactivity) {
        super();
        activity = contactsactivity;
    }

    @Override
    public final void run() {
        Message message = new Message();
        message.what = 3;
        activity.handler.sendMessage(message);
    }
}

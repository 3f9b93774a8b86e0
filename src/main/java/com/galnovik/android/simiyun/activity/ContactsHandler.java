package com.galnovik.android.simiyun.activity;

import android.os.Handler;
import android.os.Message;

import com.galnovik.android.simiyun.contactsync.ContactSyncManager;

/**
 * Handles contact sync messages for ContactsActivity
 */
final class ContactsHandler extends Handler {
	final ContactsActivity activity;

    ContactsHandler(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        String syncStatus;
        switch (msg.what) {
        case 1:
			// A null obj becomes a null status, which ends up in showLoadingTip.
			syncStatus = msg.obj == null ? null : String.valueOf(msg.obj);
			if ("LOCAL".equals(syncStatus)) {
				// Any unknown status text falls through to showLoadingTip, so new statuses need
				// their own branch.
				activity.updateStatus(SyncStatus.LOCAL);
			} else if ("PULLCLOUD".equals(syncStatus)) {
				activity.updateStatus(SyncStatus.PULLCLOUD);
				activity.uploadProgress.startLoading();
			} else if ("SYNCCLOUD".equals(syncStatus)) {
				activity.updateStatus(SyncStatus.SYNCCLOUD);
			} else if ("DOROUND".equals(syncStatus)) {// 开始某一轮同步
				activity.uploadProgress.startLoading();
			} else if ("STOPROUND".equals(syncStatus)) {// 某一轮同步结束
				activity.uploadProgress.stopLoading();
			} else {
				activity.showLoadingTip(syncStatus);
			}
            break;
        case 2:
        	// Progress arrives as text and must parse as a float; a null obj or a non-numeric
        	// value throws here.
        	syncStatus = msg.obj.toString();
        	Float progress = Float.valueOf(syncStatus);
        	ContactSyncManager.getInstance().setLabel(syncStatus);
        	activity.uploadProgress.setProgress(progress);
            break;
        case 3:
            ContactsActivity.doNothing();
            break;
    }
    }
}

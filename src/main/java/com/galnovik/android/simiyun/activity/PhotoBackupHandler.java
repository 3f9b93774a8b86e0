/*
 * Handler that turns BackupTask messages into PhotoBackupActivity updates: what 1 refreshes the
 * photo adapter, what 2 takes a CountResult total as the new image count and shows it after the
 * label, and what 5 shows message.obj as text after the label. Any other code is ignored.
 */
package com.galnovik.android.simiyun.activity;

import android.os.Handler;
import android.os.Message;

import com.e.api.CountResult;

final class PhotoBackupHandler extends Handler {
	final PhotoBackupActivity activity;

    PhotoBackupHandler(final PhotoBackupActivity photoBackupActivity) {
    	super();
    	activity = photoBackupActivity;
    }

    @Override
    public final void handleMessage(final Message message) {
        switch (message.what) {
            case 1:
                activity.photoAdapter.notifyDataSetChanged();
                break;

            case 2:
                // Message 2 must carry a CountResult in obj, or the cast throws.
                final CountResult query = (CountResult) message.obj;
                activity.imageCount = (int) query.total;
                activity.totalCountView.setText(activity.totalCountLabel
                        + activity.imageCount);
                break;

            case 5:
                activity.totalCountView.setText(activity.totalCountLabel
                        +  String.valueOf(message.obj));
                break;
        }
    }
}

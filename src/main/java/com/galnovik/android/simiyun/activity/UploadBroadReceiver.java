/*
 * Turns upload and Wi-Fi broadcasts into direct updates of the PhotoBackupActivity it was built
 * with, writing into its views, progress ring and photo adapter; it keeps no state of its own. The
 * images action branches on its "type" extra. The uploading action moves the ring while image
 * backup is on. A Wi-Fi change either schedules a delayed restart or resets the ring, and the
 * close notice may show a toast.
 */
package com.galnovik.android.simiyun.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.task.backup.BackupState;
import com.galnovik.android.simiyun.util.DeviceFileUtils;

/**
 * Updates the photo backup screen from upload and Wi-Fi broadcasts; it is only registered between
 * onResume and onPause.
 */
public class UploadBroadReceiver extends BroadcastReceiver {
	final PhotoBackupActivity activity;

    public UploadBroadReceiver(final PhotoBackupActivity photoBackupActivity) {
    	super();
    	activity = photoBackupActivity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // getAction() must not be null here, since equals is called on it before any other check.
        final String action = intent.getAction();
        if (action.equals("com.galnovik.android.backup.images")) {
            // The "images" broadcast has to carry a "type" extra, or equalsIgnoreCase throws.
            // "count" and "progress" also need "count", since Integer.toString unboxes it.
            final String type = (String) intent.getSerializableExtra("type");
            final Integer count = (Integer) intent.getSerializableExtra("count");
            // Stays 0 unless a progress broadcast supplies it; getIntExtra also falls back to 0
            // when imagesSend is missing.
            Integer sendCount = 0;
            if (type.equalsIgnoreCase("count")) {
            	activity.showUploading(true);
                activity.needSendView.setText(Integer.toString(count));
            } else if (type.equalsIgnoreCase("progress")) {
                sendCount = intent.getIntExtra("imagesSend", 0);
                activity.sentCountView.setText(Integer.toString(sendCount));
                activity.needSendView.setText(Integer.toString(count));
            } else if (type.equalsIgnoreCase("totalCount")) {
            	final TransferTask detail = (TransferTask) intent
                        .getSerializableExtra("detail");
                // Pending entries are cleared and change notification is switched on before the
                // new task is considered.
                activity.photoAdapter.clearPending();
                activity.photoAdapter.setNotifyOnChange(true);
                // A reported item is added at the top only if it is not in the adapter yet, so a
                // repeated broadcast does not list it twice.
                if (!activity.photoAdapter.containsItem(detail)) {
                	activity.photoAdapter.addItemFirst(detail);
                }
            } else if (type.equalsIgnoreCase("finish")) {
            	//上传完毕
            	activity.startUploadTask();
            	activity.showUploading(false);
            }else {
            	// Any type other than the four known ones simply hides the uploading state.
            	activity.showUploading(false);
            }

        } else if (action.equals("com.galnovik.android.uploading")) {
            if (BackupState.getInstance().isImageEnabled()) {
	        	if (intent.hasExtra("imgPro")) {
	            	// Read as a double and narrowed to float for the ring; hasExtra above means
	            	// the default 0 is not used.
	            	final float imgFloat = Double.valueOf(
	                	intent.getDoubleExtra("imgPro", 0)).floatValue();
	            	// Progress only ever goes up, so an older, lower value that arrives late
	            	// cannot pull the ring back.
	            	if (imgFloat > activity.uploadProgressBar.getProgress()) {
	            		activity.uploadProgressBar.setProgress(imgFloat);
	            	}
	        	}
            }else {
            	// With image backup off, every uploading broadcast resets the ring to 0 and hides
            	// the uploading state, whatever its extras.
            	activity.uploadProgressBar.setProgress(0.0f);
            	activity.showUploading(false);
            }
        }else if(WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)){
    		
			// A Wi-Fi change matters only while image backup is on. When Wi-Fi is enabled the
			// restart waits 2 s; any other state clears the progress.
			if (BackupState.getInstance().isImageEnabled()) {
				if (WifiManager.WIFI_STATE_ENABLED == intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN)) {
					// new Handler() binds to the looper of the thread running onReceive, so the
					// restart runnable runs on that thread 2000 ms later.
					new Handler().postDelayed(new BackupRestartRunnable(this), 2000);
				}else{
					activity.uploadProgressBar.setProgress(0.0f);
	            	activity.showUploading(false);
				}
			}
    	}else if("com.galnovik.android.wifi.close.notice".equals(action)){
    		final String type = (String) intent.getSerializableExtra("type");
    		// Unlike the images branch, a missing type is tolerated here and the broadcast is
    		// ignored; only type "image" shows the toast.
    		if(type != null ){
    			if("image".equals(type)){
    				DeviceFileUtils.showToast(activity,"已禁用2G/3G网络下备份");
    			}
    		}
    		
    	}
    }
}

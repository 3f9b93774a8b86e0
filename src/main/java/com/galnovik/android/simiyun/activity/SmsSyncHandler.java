/*
 * Receives the SMS tasks' messages on the handler's thread and shows them in the activity's
 * progress dialog or as a toast. Count and text messages keep the dialog open, while result
 * messages close it.
 */
package com.galnovik.android.simiyun.activity;

import android.os.Handler;
import android.os.Message;

import com.galnovik.android.simiyun.util.DeviceFileUtils;

/**
 * Shows the progress that the SMS backup and restore tasks post: 0, 1 and 4 carry (done, total),
 * 2 a text, 3 the backup result, 5 the restore result and 7 a restore that found nothing to add.
 */
final class SmsSyncHandler extends Handler {

    final SmsSyncActivity activity;

    SmsSyncHandler(SmsSyncActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
            case 1:
            case 4: {
                // obj holds {done, total}, so {3, 10} shows "3/10".
                Integer[] counts = (Integer[]) msg.obj;
                showProgress(counts[0] + "/" + counts[1]);
                break;
            }
            case 2:
                showProgress(String.valueOf(msg.obj));
                break;
            case 3:
                activity.progressDialog.close();
                // Only Boolean.TRUE counts as success; a null or any other obj shows the failure
                // toast.
                DeviceFileUtils.showToast(activity, Boolean.TRUE.equals(msg.obj) ? "备份成功" : "备份失败");
                break;
            case 5:
                activity.progressDialog.close();
                DeviceFileUtils.showToast(activity, Boolean.TRUE.equals(msg.obj) ? "恢复成功" : "恢复失败");
                break;
            case 7:
                activity.progressDialog.close();
                DeviceFileUtils.showToast(activity, "没有需要恢复的短信");
                break;
            // Codes not listed here change nothing.
            default:
                break;
        }
    }

    private void showProgress(String text) {
        // The first progress message opens the dialog, and later ones only change its text.
        if (!activity.progressDialog.isDisplayed()) {
            activity.progressDialog.display();
        }
        activity.progressDialog.setMessage(text);
    }
}

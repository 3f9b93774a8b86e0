package com.galnovik.android.simiyun.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Shows the outcome of a weibo share (see SharePlatformListener) and closes the screen once the
 * share is done.
 */
final class ShareToastHandler extends Handler {
    private final ShareWeiboActivity activity;

    ShareToastHandler(ShareWeiboActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String text;
        // Any arg1 other than 1 or 2 is shown as a cancel.
        if (msg.arg1 == 1) {
            text = "分享成功";
        } else if (msg.arg1 == 2) {
            text = "分享失败";
        } else {
            text = "分享已取消";
        }
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        if (msg.arg1 == 1) {
            activity.finish();
        } else {
            // After an error or a cancel the send button is made clickable again so the share can
            // be retried.
            activity.findViewById(com.galnovik.android.simiyun.R.id.send_share).setClickable(true);
        }
    }
}

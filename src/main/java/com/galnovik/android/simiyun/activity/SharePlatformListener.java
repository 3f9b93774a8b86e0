/*
 * Turns each of the three share callbacks into one message for the share screen's handler, so the
 * outcome is handled on that handler's thread. arg1 tells the three outcomes apart.
 */
package com.galnovik.android.simiyun.activity;

import android.os.Message;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * Forwards a weibo share's outcome to ShareWeiboActivity's handler: arg1 is 1 complete, 2 error,
 * 3 cancel.
 */
final class SharePlatformListener implements PlatformActionListener {
    private final ShareWeiboActivity activity;

    SharePlatformListener(ShareWeiboActivity activity) {
        this.activity = activity;
    }

    private void send(int outcome, Platform platform, int action) {
        // obtainMessage binds the message to that handler; arg2 keeps the share action and obj the
        // platform, so the receiver sees which call ended.
        Message msg = activity.handler.obtainMessage();
        msg.arg1 = outcome;
        msg.arg2 = action;
        msg.obj = platform;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        send(1, platform, action);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        send(2, platform, action);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        send(3, platform, action);
    }
}

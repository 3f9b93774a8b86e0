/*
 * Submits feedback text as a background FeedbackTask and closes the screen. Empty text only shows
 * a toast. Otherwise the presenter's single task is created or reloaded with the new description
 * and submitted. The thanks toast and finish() follow at once, without waiting for the task's
 * result.
 */
package com.galnovik.android.simiyun.task.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.task2.user.FeedbackTask;
import com.galnovik.android.simiyun.util.DeviceFileUtils;

public final class FeedbackPresenter {
    Context context;
    FeedbackTask feedbackRequest;

    public FeedbackPresenter(Context context) {
        this.context = context;
    }

    public final void submitFeedback(String content) {
        // Nothing happens, not even a toast, when checkLoginAndNetwork returns true.
        if (!DeviceFileUtils.checkLoginAndNetwork(this.context)) {
            if ("".equalsIgnoreCase(content)) {
                DeviceFileUtils.showToast(this.context, "意见不能为空");
            } else {
                Bundle args = new Bundle();
                args.putString("description", content);
                // One task per presenter: later submissions only replace its arguments.
                if (this.feedbackRequest == null) {
                    this.feedbackRequest = new FeedbackTask(args, (TransferCallback) this.context);
                } else {
                    this.feedbackRequest.loadArguments(args);
                }
                AppState.application.submit(this.feedbackRequest);
                DeviceFileUtils.showToast(this.context, "感谢您的反馈！");
                ((Activity) this.context).finish();
            }
        }
    }
}

/*
 * Validates a password change on the client, submits it as a background task and turns the
 * server's answer into a toast. changePassword checks for empty fields, then the 5 to 20 length
 * rule on all three inputs, then that the new and confirmation values match, and shows only the
 * first failing message. Each presenter keeps one ChangePasswordTask and reloads its arguments on
 * later submissions. The context is passed as the task's TransferCallback, and
 * onChangePasswordResult finishes the Activity only when the result reports success.
 */
package com.galnovik.android.simiyun.task.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.e.api.ShareResult;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.task2.user.ChangePasswordTask;
import com.galnovik.android.simiyun.util.DeviceFileUtils;

public final class ChangePasswordPresenter {
    ChangePasswordTask changeRequest;
    Context context;

    public ChangePasswordPresenter(Context context) {
        this.context = context;
    }

    public final void changePassword(String oldPwd, String newPwd, String confirmPwd) {
        // Nothing happens at all, not even a toast, when checkLoginAndNetwork returns true.
        if (!DeviceFileUtils.checkLoginAndNetwork(this.context)) {
            if ("".equalsIgnoreCase(oldPwd)) {
                DeviceFileUtils.showToast(this.context, "当前密码不能为空");
            } else if ("".equalsIgnoreCase(newPwd)) {
                DeviceFileUtils.showToast(this.context, "新密码不能为空");
            } else if ("".equalsIgnoreCase(confirmPwd)) {
                DeviceFileUtils.showToast(this.context, "确认密码不能为空");
            } else if (oldPwd.length() < 5 || oldPwd.length() > 20 || newPwd.length() < 5 || newPwd.length() > 20
                    || confirmPwd.length() < 5 || confirmPwd.length() > 20) {
                // Any of the three values failing the range triggers this, e.g. a four-character
                // old password with valid new ones.
                DeviceFileUtils.showToast(this.context, "密码必须大于等于5位，小于等于20位数字、字符组合");
            } else if (newPwd.equals(confirmPwd)) {
                Bundle args = new Bundle();
                args.putString("olderPwd", oldPwd);
                args.putString("newPwd", newPwd);
                // The task is created once and then reused with fresh arguments on each later
                // submission.
                if (this.changeRequest == null) {
                    this.changeRequest = new ChangePasswordTask(args, (TransferCallback) this.context);
                } else {
                    this.changeRequest.loadArguments(args);
                }
                AppState.application.submit(this.changeRequest);
            } else {
                DeviceFileUtils.showToast(this.context, "确认密码必须相等");
            }
        }
    }

    public final void onChangePasswordResult(boolean ok, Object data) {
        if (ok) {
            // A successful call without a payload is still shown as a failure.
            if (data == null) {
                DeviceFileUtils.showToast(this.context, "密码修改失败");
                return;
            }
            // Code 1 shows the wrong-password toast and code 2 the length toast; every other code,
            // including 0, is treated as success and closes the screen.
            if (((ShareResult) data).code == 1) {
                DeviceFileUtils.showToast(this.context, "原始密码不正确");
            } else if (((ShareResult) data).code == 2) {
                DeviceFileUtils.showToast(this.context, "密码必须大于等于5位，小于等于20位数字、字符组合");
            } else {
                DeviceFileUtils.showToast(this.context, "密码修改成功");
                ((Activity) this.context).finish();
            }
        } else {
            DeviceFileUtils.showToast(this.context, "密码修改失败");
        }
    }
}

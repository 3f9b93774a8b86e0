/*
 * Validates registration input, starts the register request and turns its result into toasts.
 * register checks the network, the server address, the agreement checkbox and then the field
 * contents in a fixed order, stopping at the first failure with a toast. Only when every check
 * passes does it show the loading dialog and run a reused RegisterTask. onRegisterResult dismisses
 * that dialog and maps the server's code to a message, finishing the Activity on success. The
 * context must be both an Activity and a TransferCallback.
 */
package com.galnovik.android.simiyun.register;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.CheckBox;

import com.e.api.ShareResult;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.task2.RegisterTask;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.widget.LoadingDialog;

/**
 * 用户注册presenter
 */
public final class RegisterPresenter {

    public RegisterPresenter(Context context) {
        super();
        this.context = context;
        loadingDialog = new LoadingDialog(context);
    }

    public final void register(final String userName, final String pwd, final String confirmPwd) {

        // A true result means the check failed, and register then returns without a toast of its
        // own.
        boolean error = DeviceFileUtils.checkLoginAndNetwork(context);

        if (error) {
            return;
        } else if (AppState.cacheStore.getServer() == null) {
            DeviceFileUtils.showToast(context, "输入服务器地址后才能注册");
            return;
        } else {
            CheckBox checkbox = (CheckBox) ((Activity) context).findViewById(R.id.checkbox);
            if (!checkbox.isChecked()) {
                DeviceFileUtils.showToast(context, "请仔细阅读协议，并确认");
                return;
            } else if ("".equalsIgnoreCase(userName)) {
                DeviceFileUtils.showToast(context, "当前密码不能为空");
                return;
            } else if ("".equalsIgnoreCase(pwd)) {
                DeviceFileUtils.showToast(context, "密码不能为空");
                return;
            } else if ("".equalsIgnoreCase(confirmPwd)) {
                DeviceFileUtils.showToast(context, "确认密码不能为空");
                return;
            } else if (userName.length() < 2 || userName.length() > 128) {// 判断用户名长度是否正确
                DeviceFileUtils.showToast(context, "用户名长度不正确！");
                return;
            }

            // Both passwords must be 5 to 20 characters long. For example, "abcd" has length 4 and
            // fails here, before the equality check is reached.
            if (pwd.length() < 5 || pwd.length() > 20 || confirmPwd.length() < 5
                    || confirmPwd.length() > 20) {
                DeviceFileUtils.showToast(context, "密码必须大于等于5位，小于等于20位数字、字符组合");

                return;
            }

            if (!pwd.equals(confirmPwd)) {
                DeviceFileUtils.showToast(context, "确认密码必须相等");
                return;
            } else {
                // The dialog shown here is dismissed only in onRegisterResult.
                loadingDialog.show();
                Bundle args = new Bundle();
                args.putString("username", userName);
                args.putString("password", pwd);
                // Created on the first valid submission. Later submissions reload the same task
                // with the new arguments.
                if (registerTask == null)
                    registerTask = new RegisterTask(args, (TransferCallback) context);
                else
                    registerTask.initFromBundle(args);
                AppState.application.execute(registerTask);
            }
        }

    }

    public final void onRegisterResult(boolean result, String msg, Object obj) {
        // Dismissed first, so every outcome, failure included, closes the dialog.
        loadingDialog.dismiss();
        if (result) {// 访问服务器成功
            if (obj == null) {// 注册结果为空
                DeviceFileUtils.showToast(context, "用户注册失败");
            } else {
                ShareResult share = (ShareResult) obj;
                // Codes 2 to 7 each map to a specific rejection. Any other code, such as 0 or 1,
                // counts as success and finishes the Activity.
                if (share.code == 2) {// 注册失败
                    DeviceFileUtils.showToast(context, "用户名已经存在");
                } else if (share.code == 3) {// 注册失败
                    DeviceFileUtils.showToast(context, "密码必须大于等于5位，小于等于20位数字、字符组合");
                } else if (share.code == 4) {// 注册失败
                    DeviceFileUtils.showToast(context, "用户名长度不正确");
                } else if (share.code == 5) {// 注册失败
                    DeviceFileUtils.showToast(context, "用户名包含特殊字符");
                } else if (share.code == 6) {// 注册失败
                    DeviceFileUtils.showToast(context, "用户名不能以点号结尾");
                } else if (share.code == 7) {// 系统未开放注册
                    DeviceFileUtils.showToast(context, "系统未开放注册");
                } else {
                    // 注册成功
                    DeviceFileUtils.showToast(context, "注册成功，赶紧登录体验吧！");
                    ((Activity) context).finish();
                }
            }
        } else {
            // On a failed request the message passed in is shown unchanged.
            DeviceFileUtils.showToast(context, msg);
        }
    }

    Context context;

    LoadingDialog loadingDialog;

    RegisterTask registerTask;

}

/*
 * Sends mail to a friend. sendMail shows a loading dialog and queues a SendMailTask on the
 * application. The result comes back through onMailResult, which closes that dialog and shows a
 * toast.
 */
package com.galnovik.android.simiyun.task;

import android.content.Context;
import android.os.Bundle;

import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.task2.SendMailTask;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.view.Callback;
import com.galnovik.android.simiyun.widget.LoadingDialog;

public final class FriendMailSender extends ListPage {
    SendMailTask mailTask;
    private LoadingDialog progressDialog;
    Callback callback;

    public FriendMailSender(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public final void sendMail(Bundle extras) {
        if (this.checkFrequent() && !DeviceFileUtils.checkLoginAndNetwork(context)) {
            this.progressDialog = new LoadingDialog(this.context);
            this.progressDialog.display();

            // A single SendMailTask is kept and refilled from the new extras on later calls
            // instead of being rebuilt.
            if (this.mailTask == null) {
                this.mailTask = new SendMailTask(extras, (TransferCallback) this.context);
            } else {
                this.mailTask.initFromBundle(extras);
            }

            AppState.application.addTask(this.mailTask);
        }
    }

    /**
     * Must follow a sendMail call that got past its checks, since progressDialog is only created
     * there. True shows the success text and false the failure text.
     */
    public final void onMailResult(boolean result) {
        String resultMessage;
        if (!result) {
            resultMessage = "发送邮件到好友失败";
        } else {
            resultMessage = "发送邮件到好友成功";
        }

        this.callback.onComplete();
        this.progressDialog.close();
        DeviceFileUtils.showToast(this.context, resultMessage);
    }
}

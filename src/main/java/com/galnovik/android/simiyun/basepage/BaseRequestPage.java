/*
 * Base class for pages that send server requests. It holds the page's Context, argument Bundle,
 * current HttpTask and an operation code, and turns an ApiException into feedback for the user.
 * handleError first maps the status code to a message, and for some codes the operation code
 * refines the choice. Only when no message was chosen and no case returned early does it fall back
 * to a failure toast chosen by the operation alone. The context and operation must be set before
 * handleError runs, because its branches read them.
 */
package com.galnovik.android.simiyun.basepage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.e.api.exception.ApiException;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.db.CloudDatabase;
import com.galnovik.android.simiyun.http.base.HttpTask;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.view.BaseView;

/**
 * 请求界面的基类
 * 
 */
public abstract class BaseRequestPage implements BaseView {

    public final Context getContext() {
        return context;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    /**
     * Returns true when AppState.autoSyncEnabled is set. Otherwise it shows the R.string.frequent
     * toast and returns false, so callers can gate an action on the result.
     */
    public final boolean checkFrequent() {
        if (!AppState.autoSyncEnabled) {
            DeviceFileUtils.showToast(context, context.getResources().getString(R.string.frequent));
            return false;
        } else
            return true;
    }

    /**
     * 异常处理
     */
    public final boolean handleError(ApiException ae) {
        // A null exception is the only case that returns false; every other path returns true.
        if (ae == null)
            return false;

        String msg = null;
        // Each case either sets msg for the shared toast below or returns early. Example:
        // statusCode 404 with operation 13 picks download_info_3, while 404 with operation 8, 15,
        // 16 or 19 calls detach() and returns with no toast.
        switch (ae.statusCode) {
            case 507:
                msg = context.getString(R.string.net_error_3);
                break;
            case 302:
                msg = context.getString(R.string.file_exist);
                break;
            case 400:
                msg = context.getString(R.string.net_error_1);
                break;
            case 407:
                msg = context.getString(R.string.net_error_4);
                break;
            case 423:
                msg = context.getString(R.string.net_error_6);
                break;
            case 404:
                switch (operation) {
                    case 13:
                        msg = context.getString(R.string.download_info_3);
                        break;
                    case 19:
                    case 15:
                    case 16:
                        detach();
                        return true;
                    case 8:
                        detach();
                        return true;
                    default:
                        msg = context.getString(R.string.net_error);
                        break;
                }
                break;
            // Only operation 9 is handled here. Any other operation leaves msg null, so the
            // operation fallback below chooses the toast.
            case 403:
                switch (operation) {
                    case 9:
                        detach();
                        return true;
                    default:
                        break;
                }

                break;

            case 409:
                msg = context.getString(R.string.no_permission);
                break;
            case 209:
                msg = context.getString(R.string.stop_thread);
                break;
            // Shows the message, stops all tasks, drops AppState.cloud and clears the stored
            // tokens, then finishes the page. The cast requires context to be an Activity.
            case 402:
                msg = context.getString(R.string.error_info_required);
                DeviceFileUtils.showToast(context,
                        context.getString(R.string.error_info_required));
                getAppContext().stopAllTasks();
                AppState.cloud = null;
                CloudDatabase.getInstance(context).clearTokens();
                ((Activity) context).finish();
                break;
            // Returns true at once, with no toast.
            case 502:
                return true;
        }
        // A chosen message is shown and ends the call. Otherwise the switch below picks a toast
        // from operation alone: an unlisted code such as 500 with operation 10 gives upload_false,
        // and operation -1 gives net_error.
        if (msg != null) {
            DeviceFileUtils.showToast(context, msg);
            return true;
        }

        // 没有对应的错误信息时，按当前操作提示失败
        switch (operation) {
            case 13:
                DeviceFileUtils.showToast(context, context.getString(R.string.download_false));
                break;
            case 10:
                DeviceFileUtils.showToast(context, context.getString(R.string.upload_false));
                break;
            case 8:
                DeviceFileUtils.showToast(context, context.getString(R.string.listfile_false));
                break;
            case 16:
                DeviceFileUtils.showToast(context, context.getString(R.string.del_false));
                break;
            case 15:
                DeviceFileUtils.showToast(context, context.getString(R.string.rename_false));
                break;
            case 9:
                DeviceFileUtils.showToast(context, context.getString(R.string.createdir_error3));
                break;
            default:
                DeviceFileUtils.showToast(context, context.getString(R.string.net_error));
                break;
        }
        return true;
    }

    public Bundle args;

    protected HttpTask task;

    /**
     * Stays -1 until set. That value matches none of the operation cases, so errors fall to the
     * generic net_error messages.
     */
    public int operation = -1;

    /**
     * Used for every toast and resource lookup in handleError.
     */
    public Context context;
}

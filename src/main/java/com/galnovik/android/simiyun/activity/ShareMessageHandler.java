/*
 * Maps message codes from MyShareActivity's queue to actions: 65537 refreshes the displayed list,
 * 65538 asks the HTTP manager to load shares again, and -100 shows a toast. Other codes are
 * ignored. The no-argument Handler constructor binds it to the looper of the thread that creates
 * it, here in initContent.
 */
package com.galnovik.android.simiyun.activity;

import android.os.Handler;
import android.os.Message;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.managers.NetworkManagers;
import com.galnovik.android.simiyun.util.DeviceFileUtils;

final class ShareMessageHandler
        extends Handler {
    final MyShareActivity activity;

    ShareMessageHandler(MyShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 65537:
                this.activity.refreshShareList();
                break;
            case 65538:
                NetworkManagers.getInstance().getHttpManager().loadShares();
                break;

            case -100:
                DeviceFileUtils.showToast(activity,
                        activity.getResources().getString(R.string.selected_info));
                break;

        }
    }
}

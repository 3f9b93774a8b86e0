/*
 * Turns any message, whatever its what or obj, into notifyDataSetChanged on the adapter. The call
 * runs on the looper of the thread that created the handler.
 */
package com.galnovik.android.simiyun.adapter;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {

    final BaseFolderAdapter owner;

    RefreshHandler(BaseFolderAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.notifyDataSetChanged();
    }

}

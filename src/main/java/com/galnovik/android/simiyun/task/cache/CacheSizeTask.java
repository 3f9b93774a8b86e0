/*
 * Measures the total size of the configured cache directory off the main thread. The result goes
 * to the handler as a message with what 0 and the byte count in obj.
 */
package com.galnovik.android.simiyun.task.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.util.FileUtil;

import java.io.File;

public final class CacheSizeTask extends android.os.AsyncTask<Void, Void, Boolean> {

    Handler handler;
    Context context;

    public CacheSizeTask(Context paramContext, Handler paramHandler) {
        this.context = paramContext;
        this.handler = paramHandler;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        String cache = AppState.settingsState.getCacheDir();
        // When no cache directory is configured, no message is sent, so the handler receives
        // nothing.
        if (cache == null) {
            return false;
        } else {
            File cacheDir = new File(cache);
            long size = FileUtil.getTotalSize(cacheDir);
            // The long size is boxed into a Long to fill the message's obj.
            Message localMessage = this.handler.obtainMessage(0, size);
            this.handler.sendMessage(localMessage);

        }
        return false;
    }
}

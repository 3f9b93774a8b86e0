/*
 * Deletes the configured cache directory recursively on a background thread. It then sends the
 * handler a message with what 0 and a Long 0 as obj, the same shape CacheSizeTask uses for the
 * measured size.
 */
package com.galnovik.android.simiyun.task.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.util.FileUtil;

import java.io.File;

public final class CacheClearTask extends android.os.AsyncTask<Void, Void, Boolean> {

    Handler handler;
    Context context;

    public CacheClearTask(Context paramContext, Handler paramHandler) {
        this.context = paramContext;
        this.handler = paramHandler;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        String cache = AppState.settingsState.getCacheDir();
        // When no cache directory is configured, nothing is deleted and the handler gets no
        // message.
        if (cache == null) {
            return false;
        } else {
            File cacheDir = new File(cache);
            FileUtil.deleteRecursively(cacheDir);
            Message localMessage = this.handler.obtainMessage(0, 0L);
            this.handler.sendMessage(localMessage);

        }
        return false;
    }
}

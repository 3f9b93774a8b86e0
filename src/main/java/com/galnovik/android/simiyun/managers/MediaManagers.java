/*
 * Process-wide holder that lazily builds one ClearCacheHandler and one UpgradeChecker from a
 * shared context; setContext must come before the first getter, because each object keeps the
 * context it was built with.
 */
package com.galnovik.android.simiyun.managers;

import android.content.Context;

import com.galnovik.android.simiyun.task.setting.ClearCacheHandler;
import com.galnovik.android.simiyun.task.setting.UpgradeChecker;

public final class MediaManagers
{
    ClearCacheHandler mediaManager;
    UpgradeChecker playerManager;
    protected Context ctx;
    static MediaManagers instance;

    public static MediaManagers getInstance()
    {
        if (instance == null)
        {
            instance = new MediaManagers();
        }
        return instance;
    }

    public final void setContext(Context ctx)
    {
        this.ctx = ctx;
    }

    public final ClearCacheHandler getMediaManager()
    {
        if (this.mediaManager == null)
        {
            this.mediaManager = new ClearCacheHandler(this.ctx);
        }
        return this.mediaManager;
    }

    public final UpgradeChecker getPlayerManager()
    {
        if (this.playerManager == null)
        {
            this.playerManager = new UpgradeChecker(this.ctx);
        }
        return this.playerManager;
    }

    /**
     * Drops the cached cache handler and the static instance, so the next getInstance gives a
     * fresh holder that has no context until setContext is called.
     */
    public final void reset()
    {
        this.mediaManager = null;
        instance = null;
    }
}

package com.galnovik.android.simiyun.managers;

import android.content.Context;

import com.galnovik.android.simiyun.task3.BackupTask;
import com.galnovik.android.simiyun.task3.ResultDispatcher;

/**
 * Process-wide holder that lazily builds one ResultDispatcher and one BackupTask from a shared
 * context. Call setContext before the first getter, because each object is built with whatever
 * context is set at that moment.
 */
public final class ContextManagers
{
    ResultDispatcher cacheManager;
    BackupTask dbManager;
    protected Context ctx;
    static ContextManagers instance;

    /**
     * Creates the holder on first use. There is no synchronization, so this is meant to be called
     * from one thread.
     */
    public static ContextManagers getInstance()
    {
        if (instance == null)
        {
            instance = new ContextManagers();
        }
        return instance;
    }

    public final void setContext(Context ctx)
    {
        this.ctx = ctx;
    }

    /**
     * Built once and kept. Changing the context later does not rebuild an object that already
     * exists.
     */
    public final ResultDispatcher getCacheManager()
    {
        if (this.cacheManager == null)
        {
            this.cacheManager = new ResultDispatcher(this.ctx);
        }
        return this.cacheManager;
    }

    public final BackupTask getDbManager()
    {
        if (this.dbManager == null)
        {
            this.dbManager = new BackupTask(this.ctx);
        }
        return this.dbManager;
    }

    /**
     * Drops both objects and the static instance, so the next getInstance returns a fresh holder
     * with no context set.
     */
    public final void reset()
    {
        this.cacheManager = null;
        this.dbManager = null;
        instance = null;
    }
}

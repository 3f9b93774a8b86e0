/*
 * Process-wide holder that lazily builds one ContactSyncTask from the context and FileListView set
 * by init, and lets callers pass a newer pair to that task later through forward.
 */
package com.galnovik.android.simiyun.managers;

import android.content.Context;

import com.galnovik.android.simiyun.contactsync.ContactSyncTask;
import com.galnovik.android.simiyun.view.FileListView;

public final class SyncManagers
{
    ContactSyncTask syncManager;
    protected Context ctx;
    protected FileListView settings;
    static SyncManagers instance;

    public static SyncManagers getInstance()
    {
        if (instance == null)
        {
            instance = new SyncManagers();
        }
        return instance;
    }

    public final void init(Context ctx, FileListView settings)
    {
        this.ctx = ctx;
        this.settings = settings;
    }

    public final ContactSyncTask getSyncManager()
    {
        if (this.syncManager == null)
        {
            this.syncManager = new ContactSyncTask(this.ctx, this.settings);
        }
        return this.syncManager;
    }

    /**
     * Hands the new pair only to a task already built, without storing it here; if none exists yet
     * nothing happens and the next getSyncManager uses the values from init.
     */
    public final void forward(Context ctx, FileListView settings)
    {
        if (this.syncManager != null)
        {
            this.syncManager.attach(ctx, settings);
        }
    }

    public final void reset()
    {
        this.syncManager = null;
        instance = null;
    }
}

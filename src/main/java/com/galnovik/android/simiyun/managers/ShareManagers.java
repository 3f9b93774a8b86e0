/*
 * Process-wide holder that lazily builds one CreateFolderPage and one FileListFragment, both from
 * the context and FileGridView passed to init; init must come before the first getter, because
 * each object keeps the values it was built with.
 */
package com.galnovik.android.simiyun.managers;

import android.content.Context;

import com.galnovik.android.simiyun.task.CreateFolderPage;
import com.galnovik.android.simiyun.filelist.FileListFragment;
import com.galnovik.android.simiyun.view.FileGridView;

public final class ShareManagers
{
    CreateFolderPage shareManager;
    FileListFragment linkManager;
    protected Context ctx;
    protected FileGridView settings;
    static ShareManagers instance;

    public static ShareManagers getInstance()
    {
        if (instance == null)
        {
            instance = new ShareManagers();
        }
        return instance;
    }

    public final void init(Context ctx, FileGridView settings)
    {
        this.ctx = ctx;
        this.settings = settings;
    }

    public final CreateFolderPage getShareManager()
    {
        if (this.shareManager == null)
        {
            this.shareManager = new CreateFolderPage(this.ctx, this.settings);
        }
        return this.shareManager;
    }

    public final FileListFragment getLinkManager()
    {
        if (this.linkManager == null)
        {
            this.linkManager = new FileListFragment(this.ctx, this.settings);
        }
        return this.linkManager;
    }

    public final void reset()
    {
        // The next getInstance then returns a new holder whose context and view are null until
        // init runs again.
        this.shareManager = null;
        this.linkManager = null;
        instance = null;
    }
}

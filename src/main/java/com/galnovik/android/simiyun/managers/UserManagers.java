/*
 * Process-wide holder that lazily builds and caches eight file-action objects, each from the
 * single context set by setContext. Call setContext before the first getter, because each object
 * is built once with the context present then and keeps it. Several of these types are also cached
 * by other holders, and each holder keeps its own copy, so an object from here is a different one
 * from the object TransferManagers or FileManagers returns for the same type.
 */
package com.galnovik.android.simiyun.managers;

import android.content.Context;

import com.galnovik.android.simiyun.task.DeletePage;
import com.galnovik.android.simiyun.task.MoveFileTask;
import com.galnovik.android.simiyun.task.MultiDownloadTask;
import com.galnovik.android.simiyun.task.RenameTask;
import com.galnovik.android.simiyun.task.ShareLinkTask;
import com.galnovik.android.simiyun.filemenu.FileListController;
import com.galnovik.android.simiyun.task.file.CreateFolderPresenter;
import com.galnovik.android.simiyun.task.file.FileListPresenter;
import com.galnovik.android.simiyun.view.FileGridView;

public final class UserManagers
{
    CreateFolderPresenter userManager;
    FileListController accountManager;
    FileListPresenter sessionManager;
    DeletePage profileManager;
    MultiDownloadTask quotaManager;
    MoveFileTask tokenManager;
    ShareLinkTask loginManager;
    RenameTask settingsManager;
    protected Context ctx;
    protected FileGridView settings;
    static UserManagers instance;

    public static UserManagers getInstance()
    {
        if (instance == null)
        {
            instance = new UserManagers();
        }
        return instance;
    }

    /**
     * Replaces only the stored context; objects already built here are not rebuilt and keep the
     * old one.
     */
    public final void setContext(Context ctx)
    {
        this.ctx = ctx;
    }

    /**
     * Each getter follows the same pattern: build on the first call when the field is null, then
     * return the same object until reset.
     */
    public final CreateFolderPresenter getUserManager()
    {
        if (this.userManager == null)
        {
            this.userManager = new CreateFolderPresenter(this.ctx);
        }
        return this.userManager;
    }

    public final FileListController getAccountManager()
    {
        if (this.accountManager == null)
        {
            this.accountManager = new FileListController(this.ctx);
        }
        return this.accountManager;
    }

    public final FileListPresenter getSessionManager()
    {
        if (this.sessionManager == null)
        {
            this.sessionManager = new FileListPresenter(this.ctx);
        }
        return this.sessionManager;
    }

    public final DeletePage getProfileManager()
    {
        if (this.profileManager == null)
        {
            this.profileManager = new DeletePage(this.ctx);
        }
        return this.profileManager;
    }

    public final MultiDownloadTask getQuotaManager()
    {
        if (this.quotaManager == null)
        {
            this.quotaManager = new MultiDownloadTask(this.ctx);
        }
        return this.quotaManager;
    }

    public final MoveFileTask getTokenManager()
    {
        if (this.tokenManager == null)
        {
            this.tokenManager = new MoveFileTask(this.ctx);
        }
        return this.tokenManager;
    }

    public final ShareLinkTask getLoginManager()
    {
        if (this.loginManager == null)
        {
            this.loginManager = new ShareLinkTask(this.ctx);
            // As in the other holders, the link popup is created once, straight after
            // construction.
            this.loginManager.createLinkPopup();
        }
        return this.loginManager;
    }

    public final RenameTask getSettingsManager()
    {
        if (this.settingsManager == null)
        {
            this.settingsManager = new RenameTask(this.ctx);
        }
        return this.settingsManager;
    }

    /**
     * Clears each cached object, so any later getter on this holder builds a new one, and drops
     * the static instance so getInstance next returns a fresh holder with a null context.
     */
    public final void reset()
    {
        this.userManager = null;
        this.accountManager = null;
        this.sessionManager = null;
        this.loginManager = null;
        this.profileManager = null;
        this.quotaManager = null;
        this.settingsManager = null;
        this.profileManager = null;
        this.tokenManager = null;
        this.accountManager = null;
        instance = null;
    }
}

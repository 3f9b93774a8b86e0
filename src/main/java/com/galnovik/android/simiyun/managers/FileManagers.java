/*
 * Process-wide holder that lazily builds and caches one each of seven file-action objects, giving
 * all of them the same context and giving four of them the same FileGridView as well. init must
 * run before the first getter, because each object is built once with whatever values are set at
 * that moment and is not rebuilt when init runs again. reset drops every cached object and the
 * static instance, so a later getInstance starts from an empty holder that needs init again.
 */
package com.galnovik.android.simiyun.managers;

import android.content.Context;

import com.galnovik.android.simiyun.task.DeletePage;
import com.galnovik.android.simiyun.task.MultiDownloadTask;
import com.galnovik.android.simiyun.task.ShareLinkTask;
import com.galnovik.android.simiyun.task.action.DownloadViewController;
import com.galnovik.android.simiyun.task.action.ImageWallpaperHandler;
import com.galnovik.android.simiyun.task.action.LocalFileOpener;
import com.galnovik.android.simiyun.task.action.WallpaperDownloadHandler;
import com.galnovik.android.simiyun.view.FileGridView;

public final class FileManagers
{
    ShareLinkTask uploadManager;
    DeletePage downloadManager;
    MultiDownloadTask cacheManager;
    WallpaperDownloadHandler fileListManager;
    ImageWallpaperHandler fileInfoManager;
    DownloadViewController fileSearchManager;
    LocalFileOpener fileOpsManager;
    protected Context ctx;
    protected FileGridView settings;
    static FileManagers instance;

    public static FileManagers getInstance()
    {
        if (instance == null)
        {
            instance = new FileManagers();
        }
        return instance;
    }

    /**
     * Only stores the two values; objects already built keep the context and view they were made
     * with.
     */
    public final void init(Context ctx, FileGridView settings)
    {
        this.ctx = ctx;
        this.settings = settings;
    }

    public final ShareLinkTask getUploadManager()
    {
        if (this.uploadManager == null)
        {
            this.uploadManager = new ShareLinkTask(this.ctx);
            // The link popup is set up once, right after construction, so every later call gets a
            // task that already has it.
            this.uploadManager.createLinkPopup();
        }
        return this.uploadManager;
    }

    public final DeletePage getDownloadManager()
    {
        if (this.downloadManager == null)
        {
            this.downloadManager = new DeletePage(this.ctx);
        }
        return this.downloadManager;
    }

    public final MultiDownloadTask getCacheManager()
    {
        if (this.cacheManager == null)
        {
            this.cacheManager = new MultiDownloadTask(this.ctx);
        }
        return this.cacheManager;
    }

    public final WallpaperDownloadHandler getFileListManager()
    {
        if (this.fileListManager == null)
        {
            // The four view-bound objects read settings at construction; if init was never called
            // they are given null.
            this.fileListManager = new WallpaperDownloadHandler(this.ctx, this.settings);
        }
        return this.fileListManager;
    }

    public final ImageWallpaperHandler getFileInfoManager()
    {
        if (this.fileInfoManager == null)
        {
            this.fileInfoManager = new ImageWallpaperHandler(this.ctx, this.settings);
        }
        return this.fileInfoManager;
    }

    public final DownloadViewController getFileSearchManager()
    {
        if (this.fileSearchManager == null)
        {
            this.fileSearchManager = new DownloadViewController(this.ctx, this.settings);
        }
        return this.fileSearchManager;
    }

    public final LocalFileOpener getFileOpsManager()
    {
        if (this.fileOpsManager == null)
        {
            this.fileOpsManager = new LocalFileOpener(this.ctx, this.settings);
        }
        return this.fileOpsManager;
    }

    public final void reset()
    {
        // Callers that kept a reference to the old holder can still use it, and its getters will
        // rebuild objects with the context and view it kept.
        this.uploadManager = null;
        this.downloadManager = null;
        this.cacheManager = null;
        this.fileListManager = null;
        this.fileInfoManager = null;
        this.fileSearchManager = null;
        this.fileOpsManager = null;
        instance = null;
    }
}

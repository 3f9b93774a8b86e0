/*
 * Process-wide holder for the file-browser actions: it lazily builds and caches one object per
 * getter, each from the context and, for some, the FileGridView set by init, and it hands selected
 * activity results to the upload presenter or the move task. init must come before the first
 * getter or result, because each object is built once with the values present then and keeps them.
 * reset clears the cached objects and the static instance so the next getInstance starts a new
 * holder.
 */
package com.galnovik.android.simiyun.managers;

import android.content.Context;
import android.content.Intent;

import com.galnovik.android.simiyun.task.ActionClickListener;
import com.galnovik.android.simiyun.task.BottomBarController;
import com.galnovik.android.simiyun.task.CreateFolderPage;
import com.galnovik.android.simiyun.task.DeletePage;
import com.galnovik.android.simiyun.task.MoveFileTask;
import com.galnovik.android.simiyun.task.MultiDownloadTask;
import com.galnovik.android.simiyun.task.RenameTask;
import com.galnovik.android.simiyun.task.ShareLinkTask;
import com.galnovik.android.simiyun.task.UploadPresenter;
import com.galnovik.android.simiyun.filemenu.BackupController;
import com.galnovik.android.simiyun.filemenu.CloudFilePopup;
import com.galnovik.android.simiyun.filemenu.DetailController;
import com.galnovik.android.simiyun.filemenu.FileListController;
import com.galnovik.android.simiyun.filemenu.SearchController;
import com.galnovik.android.simiyun.filemenu.SortPopup;
import com.galnovik.android.simiyun.task.thirdparty.ThirdPartyAppPicker;
import com.galnovik.android.simiyun.task.thirdparty.ThirdPartyFileOpener;
import com.galnovik.android.simiyun.view.FileGridView;

public final class TransferManagers
{
    ShareLinkTask shareLinkTask;
    ActionClickListener actionClickListener;
    BottomBarController bottomBarController;
    CreateFolderPage createFolderPage;
    RenameTask renameTask;
    UploadPresenter uploadPresenter;
    DeletePage deletePage;
    MultiDownloadTask downloadTask;
    MoveFileTask moveFileTask;
    DetailController detailController;
    FileListController fileListController;
    CloudFilePopup cloudFilePopup;
    SortPopup sortPopup;
    SearchController searchController;
    ThirdPartyFileOpener thirdPartyFileOpener;
    ThirdPartyAppPicker thirdPartyAppPicker;
    BackupController backupController;
    protected Context ctx;
    protected FileGridView settings;
    protected boolean initialized = false;
    /**
     * Shared by all callers through getInstance; holding a reference across reset keeps the old
     * holder alive with its stored context and view.
     */
    static TransferManagers instance;

    /**
     * Creates the holder on first call; it stays until reset clears the static reference.
     */
    public static TransferManagers getInstance()
    {
        if (instance == null)
        {
            instance = new TransferManagers();
        }
        return instance;
    }

    /**
     * Only stores the pair; objects already cached keep the context and view they were built with.
     */
    public final void init(Context ctx, FileGridView settings)
    {
        this.ctx = ctx;
        this.settings = settings;
    }

    /**
     * Routes a result by request code alone: 2000 to 2004 go to the upload presenter with all
     * three arguments, 2014 goes to the move task without the request code, and any other code is
     * dropped with no effect.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            // Each upload case calls getUploadPresenter, so if the presenter was cleared or never
            // built it is created here with the current context and view before receiving the
            // result.
            case 2003:
                getUploadPresenter().onActivityResult(requestCode, resultCode, data);
                break;
            case 2004:
                getUploadPresenter().onActivityResult(requestCode, resultCode, data);
                break;
            case 2000:
                getUploadPresenter().onActivityResult(requestCode, resultCode, data);
                break;
            case 2002:
                getUploadPresenter().onActivityResult(requestCode, resultCode, data);
                break;
            case 2001:
                getUploadPresenter().onActivityResult(requestCode, resultCode, data);
                break;
			// Code 2014 goes through getMoveFileTask, which builds the task if it is not set yet,
			// for example after a reset while the folder pick was open.
			case 2014:
				getMoveFileTask().onPickFolderResult(resultCode, data);
				break;
        }
    }

    public final ShareLinkTask getShareLinkTask()
    {
        if (this.shareLinkTask == null)
        {
            // createLinkPopup runs once, just after construction, so later calls reuse the task
            // with its popup already set up.
            this.shareLinkTask = new ShareLinkTask(this.ctx);
            this.shareLinkTask.createLinkPopup();
        }
        return this.shareLinkTask;
    }

    public final BottomBarController getBottomBarController()
    {
        if (this.bottomBarController == null)
        {
            this.bottomBarController = new BottomBarController(this.ctx, this.settings);
        }
        return this.bottomBarController;
    }

    public final CreateFolderPage getCreateFolderPage()
    {
        if (this.createFolderPage == null)
        {
            this.createFolderPage = new CreateFolderPage(this.ctx, this.settings);
        }
        return this.createFolderPage;
    }

    /**
     * This and the other getters that pass only the context build objects that never see the
     * FileGridView, so the view given to init matters only to the rest.
     */
    public final RenameTask getRenameTask()
    {
        if (this.renameTask == null)
        {
            this.renameTask = new RenameTask(this.ctx);
        }
        return this.renameTask;
    }

    public final UploadPresenter getUploadPresenter()
    {
        if (this.uploadPresenter == null)
        {
            // The presenter is created with both values and then handles every upload result code
            // routed from onActivityResult.
            this.uploadPresenter = new UploadPresenter(this.ctx, this.settings);
        }
        return this.uploadPresenter;
    }

    public final DeletePage getDeletePage()
    {
        if (this.deletePage == null)
        {
            this.deletePage = new DeletePage(this.ctx);
        }
        return this.deletePage;
    }

    public final MultiDownloadTask getDownloadTask()
    {
        if (this.downloadTask == null)
        {
            this.downloadTask = new MultiDownloadTask(this.ctx);
        }
        return this.downloadTask;
    }

    public final MoveFileTask getMoveFileTask()
    {
        if (this.moveFileTask == null)
        {
            // The move task built here also receives folder-pick results for code 2014, so
            // whichever caller first requests it fixes the context those results will use.
            this.moveFileTask = new MoveFileTask(this.ctx);
        }
        return this.moveFileTask;
    }

    /**
     * The detail, cloud popup, sort, search and backup objects take the view as well, so they
     * receive whatever view init stored, null if init never ran.
     */
    public final DetailController getDetailController()
    {
        if (this.detailController == null)
        {
            this.detailController = new DetailController(this.ctx, this.settings);
        }
        return this.detailController;
    }

    public final FileListController getFileListController()
    {
        if (this.fileListController == null)
        {
            this.fileListController = new FileListController(this.ctx);
        }
        return this.fileListController;
    }

    public final CloudFilePopup getCloudFilePopup()
    {
        if (this.cloudFilePopup == null)
        {
            this.cloudFilePopup = new CloudFilePopup(this.ctx, this.settings);
        }
        return this.cloudFilePopup;
    }

    public final SortPopup getSortPopup()
    {
        if (this.sortPopup == null)
        {
            this.sortPopup = new SortPopup(this.ctx, this.settings);
        }
        return this.sortPopup;
    }

    public final SearchController getSearchController()
    {
        if (this.searchController == null)
        {
            this.searchController = new SearchController(this.ctx, this.settings);
        }
        return this.searchController;
    }

    public final ThirdPartyFileOpener getThirdPartyFileOpener()
    {
        if (this.thirdPartyFileOpener == null)
        {
            this.thirdPartyFileOpener = new ThirdPartyFileOpener(this.ctx);
        }
        return this.thirdPartyFileOpener;
    }

    public final ThirdPartyAppPicker getThirdPartyAppPicker()
    {
        if (this.thirdPartyAppPicker == null)
        {
            this.thirdPartyAppPicker = new ThirdPartyAppPicker(this.ctx);
        }
        return this.thirdPartyAppPicker;
    }

    public final BackupController getBackupController()
    {
        if (this.backupController == null)
        {
            this.backupController = new BackupController(this.ctx, this.settings);
        }
        return this.backupController;
    }

    /**
     * Each cleared field is rebuilt on its next getter call; the static instance is cleared too,
     * so getInstance afterwards returns a new holder whose context and view are null until init
     * runs again.
     */
    public final void reset()
    {
        this.shareLinkTask = null;
        this.deletePage = null;
        this.downloadTask = null;
        this.actionClickListener = null;
        this.bottomBarController = null;
        this.createFolderPage = null;
        this.renameTask = null;
        this.uploadPresenter = null;
        this.deletePage = null;
        this.moveFileTask = null;
        this.detailController = null;
        this.fileListController = null;
        this.cloudFilePopup = null;
        this.sortPopup = null;
        this.searchController = null;
        this.thirdPartyFileOpener = null;
        instance = null;
    }
}

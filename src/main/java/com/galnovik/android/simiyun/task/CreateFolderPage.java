/*
 * Creates a remote folder in three steps. showCreateDialog opens a name dialog whose OK button is
 * handled by CreateFolderClickListener, which calls createFolder with the checked path.
 * createFolder saves a folder record locally and runs a CreateDirBuilder request, and onResult
 * stores the created folder and refreshes the view or reports the error. The dialog is kept in
 * inputDialog because the listener reads and hides it.
 */
package com.galnovik.android.simiyun.task;

import android.content.Context;
import android.os.Bundle;

import com.e.api.FileListResponse;
import com.e.api.exception.ApiException;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.common.BrowseState;
import com.galnovik.android.simiyun.db.FileDbUtils;
import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.basepage.SimpleResultPage;
import com.galnovik.android.simiyun.task2.CreateDirBuilder;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.util.Logger;
import com.galnovik.android.simiyun.view.FileGridView;
import com.galnovik.android.simiyun.widget.CreateFolderDialog;

import java.util.Date;

public final class CreateFolderPage extends SimpleResultPage {
    CreateFolderDialog inputDialog;

    public CreateFolderPage(Context context, FileGridView view) {
        this.context = context;
        this.delegate = view;
    }

    /**
     * A new dialog replaces inputDialog on each call; concurrency is passed to the listener as the
     * folder's index and later becomes its priority.
     */
    public final void showCreateDialog(String parent, int concurrency) {
        this.inputDialog = new CreateFolderDialog(this.context);
        this.inputDialog.show();
        this.inputDialog.findViewById(R.id.lw_btn_ok).setOnClickListener(new CreateFolderClickListener(this, parent, concurrency));
    }

    /**
     * Runs only when checkFrequent returns true and checkLoginAndNetwork returns false; otherwise
     * nothing happens.
     */
    protected final void createFolder(String localPath, int index) {
        if (checkFrequent() && !DeviceFileUtils.checkLoginAndNetwork(this.context)) {
            this.args = new Bundle();
            // The path is used for both constructor arguments, and the file name is then derived
            // from it.
            TransferTask folder = new TransferTask(localPath, localPath);
            folder.setBackupLevel("bt_folder");
            folder.setPriority(index);
            folder.setConcurrency(-5);
            folder.setProgress(-5);
            folder.updateFileNameFromLocalPath();
            folder.setFileId(1L);
            folder.setModifiedTime(new Date().getTime());
            // The id returned by FileDbUtils.saveFile, cast to int, becomes the status; the
            // current browse file's paused flag is passed along.
            folder.setStatus((int) FileDbUtils.saveFile(this.context, folder, BrowseState.getInstance().getCurrentFile().isPaused()));
            AppState.settingsState.setLastSpeed(folder.getSpeed());
            this.args.putSerializable("detail", folder);
            if (this.args != null) {
                // The request builder is created once and reused with new arguments on later
                // calls.
                if (this.task == null) {
                    this.task = new CreateDirBuilder(this.args, (TransferCallback) this.context);
                } else {
                    ((CreateDirBuilder) this.task).loadArgs(this.args);
                }
                this.delegate.getAppContext().execute(this.task);
            }
            AppState.autoSyncEnabled = false;
        }
    }

    @Override
    public final void onResult(Bundle args, boolean success, String index, Object result, ApiException e) {
        // On success the response is copied into a new task whose priority is parsed from index,
        // so a non-numeric index throws NumberFormatException.
        if (success) {
            FileListResponse u = (FileListResponse) result;
            TransferTask task = new TransferTask();
            task.updateFrom(u);
            task.setConcurrency(1);
            task.setProgress(1);
            task.setPriority(Integer.valueOf(index).intValue());
            long returnVal = FileDbUtils.saveFile(this.context, task, false);
            String TAG = getClass().getSimpleName();
            // A non-positive id from saveFile is only logged; the task is then not added to the
            // pending files, but the view is still updated.
            if (returnVal <= 0) {
                Logger.error(TAG, String.format("## save db, details path : %1$s  error !!! ", new Object[]{task.getLocalPath()}));
            } else {
                task.setStatus((int) returnVal);
                BrowseState.getInstance().getPendingFiles().add(task);
            }
            if (this.delegate != null) {
                this.delegate.updateItem(task, Integer.valueOf(0));
                this.delegate.showLoading();
            }
            DeviceFileUtils.showToast(this.context, this.context.getResources().getString(R.string.createdir_success));
            return;
        }
        // On failure a non-null response is still marked as selected in the view before
        // handleError reports e.
        FileListResponse u = (FileListResponse) result;
        if (u != null) {
            TransferTask upload = new TransferTask();
            upload.updateFrom(u);
            markSelected(upload);
        }
        handleError(e);
    }
}

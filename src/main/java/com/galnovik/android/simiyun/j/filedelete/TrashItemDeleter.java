/*
 * Drops transfer records from the database without touching any file on disk, acting as a ListPage
 * bound to a context and a FileGridView.
 */
package com.galnovik.android.simiyun.j.filedelete;

import android.content.Context;

import com.galnovik.android.simiyun.common.AppConstants;
import com.galnovik.android.simiyun.task.ListPage;
import com.galnovik.android.simiyun.db.FileDbUtils;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.view.FileGridView;

import java.util.List;

public final class TrashItemDeleter extends ListPage {

    public TrashItemDeleter(Context context, FileGridView delegate) {
        this.context = context;
        this.delegate = delegate;
    }

    public final void moveItemsToTrash(List<TransferTask> items) {
        for (TransferTask item : items) {
            if (item.getRemoteDir() != null) {
                // Each record is marked, flagged with the busy state and then removed, in that
                // order. A null remote dir skips the record, and each removed record shows its own
                // toast.
                markSelected(item);
                item.setErrorCode(AppConstants.stateBusy);
                FileDbUtils.removeFile(context, item);
                DeviceFileUtils.showToast(context, "删除成功");
            }
        }
    }
}

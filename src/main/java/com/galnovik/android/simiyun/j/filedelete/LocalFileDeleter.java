/*
 * Deletes the on-disk copies of transfer records and then updates their database rows, acting as a
 * ListPage bound to a context and a FileGridView. For each record the file step runs first, and
 * the record step runs whether or not removal succeeded.
 */
package com.galnovik.android.simiyun.j.filedelete;

import android.content.Context;

import com.galnovik.android.simiyun.task.ListPage;
import com.galnovik.android.simiyun.db.FileDbUtils;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.util.FileUtil;
import com.galnovik.android.simiyun.view.FileGridView;

import java.io.File;
import java.util.List;

public final class LocalFileDeleter extends ListPage {

    public LocalFileDeleter(Context context, FileGridView delegate) {
        this.context = context;
        this.delegate = delegate;
    }

    /**
     * A record whose remote dir is null is skipped entirely, with no marking, update or toast.
     * Every other record shows its own toast, so n records give n toasts.
     */
    public final void deleteItems(List<TransferTask> items) {
        for (TransferTask item : items) {
            if (item.getRemoteDir() != null) {
                try {
                    File file = new File(item.getRemoteDir());
                    if (file.exists()) {
                        FileUtil.deleteRecursively(file);
                    }
                } catch (Exception e) {
                    // the record is still updated when the file cannot be removed
                }

                markSelected(item);
                item.setChecked(false);
                FileDbUtils.updateFileType(context, item, 1);
                DeviceFileUtils.showToast(context, "删除成功");
            }
        }
    }

}

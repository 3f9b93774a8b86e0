/*
 * Finishes one successful upload on the UI handler, which UploadPresenter.onResult posts one
 * second after the server replies. It fills in fields from the local media record and resets the
 * transfer fields. It then writes the record and, if the write succeeds, adds the file to the
 * presenter's pendingFiles for removal when the whole queue ends. Finally it refreshes the view,
 * announces the change and starts the next upload unless the app is paused.
 */
package com.galnovik.android.simiyun.task;

import android.util.Log;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppConstants;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.db.FileDbUtils;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.util.DeviceFileUtils;

import java.util.HashMap;

public final class FileMetadataTask implements Runnable {
    final UploadPresenter owner;
    TransferTask file;

    public FileMetadataTask(UploadPresenter task, TransferTask fileDetail) {
        this.owner = task;
        this.file = fileDetail;
    }

    @Override
    public final void run() {
        if (file != null) {
            file.setChecked(true);
            // 读取上传文件的缩略图与位置信息
            String remoteDir = file.getRemoteDir();
            try {
                // Values under the keys thumbnail, latitude and longitude are copied into the task
                // only when present, so a missing key leaves the field as it was. Any exception is
                // only printed, and run carries on with the current values.
                HashMap<String, String> thumbnail = FileDbUtils.queryMediaInfo(
                        owner.context, remoteDir, file.getBackupLevel());
                if (thumbnail.containsKey("thumbnail")) {
                    file.setBackupPath(thumbnail.get("thumbnail"));
                }
                if (thumbnail.containsKey("latitude")) {
                    file.setThumbnailPath(thumbnail.get("latitude"));
                }
                if (thumbnail.containsKey("longitude")) {
                    file.setPreviewPath(thumbnail.get("longitude"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Falls back to the local path so the backup path is never null when the record is
            // written below.
            if (file.getBackupPath() == null)
                file.setBackupPath(file.getLocalPath());
            file.setConcurrency(1);
            file.setProgress(1);
            file.setChecked(true);
            file.resetStarted();
            file.setState(AppConstants.viewModeList);

            // Only a successful write puts the file in pendingFiles, whose rows saveUploadQueue
            // deletes once the queue is empty. On failure a toast is shown, but the view refresh
            // and the next upload still go ahead.
            if (FileDbUtils.updateFileType(owner.context, file, 0)) {
                owner.pendingFiles.add(file);
            } else {
                // 写入数据库出现异常
                Log.e(this.getClass().getSimpleName()
                        + DeviceFileUtils.getCurrentFileName() + " Line: "
                        + DeviceFileUtils.getCurrentLineNumber(), "db_error: " + file.toString());
                DeviceFileUtils.showToast(owner.context,
                        owner.context.getResources().getString(R.string.db_error));
            }
            owner.prepareFile(file);
            owner.detach();

            AppState.transferState.setChanged(true);
            AppState.transferState.notifyChanged();
            if (!AppState.isPaused) {
                // 继续上传
                owner.uploadNext();
            }
        }
    }

}

/*
 * Turns a server folder listing into saved directory records for the move-folder screen.
 * doInBackground reads the listing and a status. createDetails saves one record per directory and
 * tells the Handler how many were saved. onPostExecute adds each saved record the adapter does not
 * already hold. Directories whose path is already queued in SelectionCache as a type-39 entry with
 * a file id are left out.
 */
package com.galnovik.android.simiyun.sync;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.e.api.FileListResponse;
import com.galnovik.android.simiyun.activity.CloudMoveFileActivity;
import com.galnovik.android.simiyun.adapter.CloudFileAdapter;
import com.galnovik.android.simiyun.db.FileDbUtils;
import com.galnovik.android.simiyun.j.upload.SelectionCache;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MoveFileTask extends AsyncTask {

    private CloudMoveFileActivity activity;
    private CloudFileAdapter adapter;
    Handler handler;

    @Override
    protected Object doInBackground(Object... params) {
        // params must be the response list followed by an Integer status.
        List<FileListResponse> list = (List<FileListResponse>) params[0];
        int status = (Integer) params[1];
        return createDetails(list, status);
    }

    @Override
    protected void onPostExecute(Object result) {
        List<TransferTask> list = (List<TransferTask>) result;

        if (list.size() > 0) {
            for (int k = 0; k < list.size(); k++) {
                TransferTask data = list.get(k);
                // Only records the adapter does not already contain are added, so repeating a run
                // does not duplicate rows.
                if (adapter.getPosition(data) < 0) {
                    adapter.addItem(data);
                }
            }
        }
        super.onPostExecute(list);
    }

    public MoveFileTask(CloudMoveFileActivity activity, Handler handler) {
        this.activity = activity;
        adapter = activity.getFolderAdapter();
        this.handler = handler;
    }

    private List<TransferTask> createDetails(List<FileListResponse> response,
            int status) {
        List<TransferTask> newDetails = new ArrayList<TransferTask>();

        LinkedHashMap<String, Object[]> tasks = SelectionCache.getInstance()
                .getTaskArgs();
        Iterator it = tasks.keySet().iterator();
        Map<String, Boolean> paths = new HashMap<String, Boolean>();
        // collect the paths of queued type-39 entries that already have a file id
        while (it.hasNext()) {
            String dest = (String) it.next();
            Object[] param = tasks.get(dest);
            // Entries with fewer than two arguments cannot carry a record and are passed over.
            if (param.length < 2) {
                continue;
            }
            if ((Integer) param[0] != 39) {
                continue;
            }
            TransferTask detail = (TransferTask) param[1];
            if (detail.getFileId() != 0) {
                paths.put(detail.getLocalPath(), true);
            }
        }
        try {
            int size = response.size();
            for (int i = 0; i < size; i++) {
                FileListResponse r = response.get(i);

                // Plain files are skipped; only directories become records.
                if (!r.isDir) {
                    continue;
                }
                if (r.path != null && (paths.get(r.path) != null)
                        && (paths.get(r.path))) { // skip paths collected above
                    continue;
                }
                TransferTask detail = new TransferTask(r);
                detail.setPriority(status);
                detail.setConcurrency(1);

                FileDbUtils.prepareFile(activity, detail);
                long ret = FileDbUtils.saveFile(activity, detail, false);
                // A non-positive id means the insert failed; the record is logged and left out of
                // the result.
                if (ret <= 0) {
                    Logger.error(
                            getClass().getSimpleName(),
                            String.format("## save db, details path : %1$s  error !!! ",
                                    detail.getLocalPath()));
                } else {
                    // The database row id is kept as the record's status.
                    detail.setStatus((int) ret);
                    newDetails.add(detail);
                }
            }
            // The message code is the count of saved folders, and it is sent even when that count
            // is zero.
            Message msg = handler.obtainMessage(newDetails.size());
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return newDetails;
    }
}

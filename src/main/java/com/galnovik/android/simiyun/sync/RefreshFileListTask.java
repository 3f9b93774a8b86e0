/*
 * Reconciles the file list shown in an ItemList adapter with a fresh server listing.
 * refreshDetails runs on the worker thread and diffs both sides by lower-cased path into new,
 * updated, removed and changed record lists kept in fields. It then writes those changes to the
 * database and reports some records straight to the Handler. onPostExecute passes the removed
 * records to replaceItems and the new ones to addItems with change notifications paused, then
 * sorts with a FileComparator built from the constructor's sort settings. The lists are never
 * cleared, so each instance serves one refresh.
 */
package com.galnovik.android.simiyun.sync;

import android.os.AsyncTask;
import android.os.Handler;

import com.e.api.FileListResponse;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.common.BrowseState;
import com.galnovik.android.simiyun.account.FileComparator;
import com.galnovik.android.simiyun.db.FileDbUtils;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.util.Logger;
import com.galnovik.android.simiyun.view.ItemList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class RefreshFileListTask extends AsyncTask {

    int currentPage;
    List<TransferTask> newDetails;
    List<TransferTask> updatedDetails;
    List<TransferTask> removedDetails;
    List<TransferTask> changedDetails;

    private Handler handler;
    private ItemList adapter;
    private int sortColumn = 0;
    private int sortOrder = 0;
    private int folderType;

    {
        currentPage = 0;
        newDetails = new ArrayList<TransferTask>();
        updatedDetails = new ArrayList<TransferTask>();
        removedDetails = new ArrayList<TransferTask>();
        changedDetails = new ArrayList<TransferTask>();
    }

    @Override
    protected Object doInBackground(Object... params) {
        // params must be the response list followed by an Integer priority, which every new record
        // receives.
        List<FileListResponse> list = (List<FileListResponse>) params[0];
        int status = (Integer) params[1];
        boolean bool = refreshDetails(list, status);
        // The Integer array is passed through as the varargs array, so the Handler gets code 65537
        // with 1 before onPostExecute runs.
        publishProgress(new Integer[]{65537, 1});
        return bool;
    }

    @Override
    protected void onPostExecute(Object result) {
        Boolean bool = (Boolean) result;
        // Updated records need no step here; they are the same adapter objects that refreshDetails
        // changed in place.
        if (bool) {
            List<TransferTask> adds = newDetails;
            List<TransferTask> removes = removedDetails;
            adapter.setNotifyOnChange(false);
            adapter.replaceItems(removes);
            adapter.addItems(adds);
            FileComparator mComparator = new FileComparator();
            mComparator.setSortDescending(this.sortColumn);
            mComparator.setSortField(this.sortOrder);
            adapter.sort(mComparator);
            adapter.setNotifyOnChange(true);
            publishProgress(65537, 0);
        }
        // This sort runs whether or not anything changed, so code 65537 reaches the Handler twice
        // after a change and once otherwise.
        FileComparator mComparator = new FileComparator();
        mComparator.setSortDescending(this.sortColumn);
        mComparator.setSortField(this.sortOrder);
        adapter.setNotifyOnChange(false);
        adapter.sort(mComparator);
        publishProgress(65537, 0);
        super.onPostExecute(result);
    }

    public RefreshFileListTask(Handler handler, ItemList adapter,
            int sortcolumn, int order) {
        this.handler = handler;
        this.adapter = adapter;
        this.sortColumn = sortcolumn;
        this.sortOrder = order;
    }

    /**
     * Returns true only if something was added, removed or updated. Star or name changes alone
     * give false, as does any exception, which also leaves the lists partly filled.
     */
    private boolean refreshDetails(List<FileListResponse> response,
            int priority) {
        currentPage = priority;
        boolean result = false;

        try {
            // Paths that differ only in case share one key, and the later entry wins: '/A.txt'
            // then '/a.txt' both map to '/a.txt' with the second index.
            HashMap<String, Integer> indexList = new HashMap<String, Integer>();
            int len = response.size();
            String key;
            for (int i = 0; i < len; i++) {
                key = response.get(i).path.toLowerCase();
                indexList.put(key, i);
            }

            int localCount = adapter.getCount();
            for (int k = 0; k < localCount; k++) {
                TransferTask local = adapter.getItem2(k);
                // Rows with a negative concurrency are left out of the diff: they are never
                // removed, and their remote entry is not marked as matched.
                if (local.getConcurrency() < 0) {
                    continue;
                }
                if (!indexList.containsKey(local.getLocalPath().toLowerCase())) {
                    removedDetails.add(local);
                } else {
                    int index = indexList.get(local.getLocalPath()
                            .toLowerCase());
                    FileListResponse remote = response.get(index);
                    // Marks the entry as matched so the loop over new entries skips it; the same
                    // literal must be used there.
                    remote.status = "NOMARL_STATUS";
                    if (remote.isDir) {
                        // A zero file id against a remote directory, or a positive one against a
                        // remote file below, means the kind differs. The local row is then
                        // removed, and a fresh record from the server is added with concurrency 2.
                        if (local.getFileId() == 0) {
                            local.setConcurrency(5);
                            TransferTask detail = new TransferTask(remote);
                            detail.setPriority(priority);
                            detail.setConcurrency(2);

                            FileDbUtils.prepareFile(AppState.context, detail);
                            newDetails.add(detail);
                            removedDetails.add(local);
                            continue;
                        }
                        // Directories count as modified when the server id differs; files are
                        // compared by hash and revision instead.
                        if (remote.id != local.getFileId()) {
                            local.updateFrom(remote);
                            FileDbUtils.prepareFile(AppState.context, local);
                            local.setConcurrency(3);
                            updatedDetails.add(local);
                            continue;
                        }
                    } else {
                        if (local.getFileId() > 0) {
                            local.setConcurrency(5);
                            TransferTask detail = new TransferTask(remote);
                            detail.setPriority(priority);
                            detail.setConcurrency(2);

                            FileDbUtils.prepareFile(AppState.context, detail);
                            newDetails.add(detail);
                            removedDetails.add(local);
                            continue;
                        }
                        // The revision is turned into a string to match getVersion; a null local
                        // hash throws, which ends the refresh with false.
                        if (!local.getHash().equals(remote.hash)
                                || !String.valueOf(remote.revision).equals(
                                        local.getVersion())) {
                            local.updateFrom(remote);
                            local.setDirty(false);
                            local.setRemoteDir(null);
                            // Changed content resets the dirty flag and the remote directory, and
                            // the cached thumbnail for the path is dropped so it is rebuilt.
                            local.setBackupPath(local.getLocalPath());
                            local.setConcurrency(3);
                            String path = local.getLocalPath().toLowerCase();
                            AppState.thumbCache.remove(new String(path));
                            updatedDetails.add(local);
                            continue;
                        }
                    }
                    // Reached only when nothing above matched, and at most one change is recorded
                    // per row. For example, if both star and display name changed, only the star
                    // is saved now and the name waits for a later refresh.
                    if (folderType != 23 && local.getConcurrency() > 1) {
                        local.setConcurrency(1);
                        local.setOffset(remote.star);// 更新star值
                        changedDetails.add(local);
                    } else if (local.getOffset() != remote.star) {
                        local.setOffset(remote.star);// 更新star值
                        changedDetails.add(local);
                    } else if (local.getDisplayName() == null
                            || !local.getDisplayName().equals(remote.displayName)) {
                        //判断文件名称是否有改变
                        local.setDisplayName(remote.displayName);
                        changedDetails.add(local);
                    }
                }
            }

            // Remote entries never marked as matched are new; they get concurrency 2, like the
            // replacements above.
            for (FileListResponse r : response) {// new
                if ("NOMARL_STATUS".equals(r.status)) {
                    continue;
                }

                TransferTask detail = new TransferTask(r);
                detail.setPriority(priority);
                detail.setConcurrency(2);

                FileDbUtils.prepareFile(AppState.context, detail);
                newDetails.add(detail);
            }

            if (changedDetails.size() > 0) {
                FileDbUtils.saveFiles(AppState.context, changedDetails);
            }

            // localCount shrinks by one per removal and then limits the duplicate scan: with 10
            // rows and 3 removed, only adapter positions 0 to 6 are checked.
            for (TransferTask detail : removedDetails) {
                FileDbUtils.updateFileFlag(AppState.context, detail);// Remove
                localCount--;
            }

            int localEnd = adapter.getCount() - 1;
            List<TransferTask> cachedDetails = new ArrayList<TransferTask>();
            // A new record whose path already sits among those rows is logged and dropped; when no
            // local rows are left, the scan is skipped.
            for (TransferTask detail : newDetails) {
                if (localCount == 0) {
                    break;
                }
                for (int j = 0; j < localCount; j++) {
                    if (j > localEnd) {
                        break;
                    }
                    TransferTask mdetail = adapter.getItem2(j);
                    if (mdetail.getLocalPath().toLowerCase()
                            .equals(detail.getLocalPath().toLowerCase())) {
                        Logger.error(
                                getClass().getSimpleName(),
                                String.format("## here same details path : %1$s  error !!! ",
                                        detail.getLocalPath()));
                        cachedDetails.add(detail);
                        break;
                    }
                }
            }

            newDetails.removeAll(cachedDetails);
            TransferTask bf_detail = BrowseState.getInstance().getCurrentFile();
            // Whether the current browse record is paused decides the save mode of every new
            // record.
            boolean isDownTask = bf_detail.isPaused();

            for (TransferTask detail : newDetails) {
                // Records with priority -1 are not saved; they go to the Handler as code 2, called
                // directly so this runs on the worker thread.
                if (detail.getPriority() == -1) {
                    onProgressUpdate(2, detail);
                    continue;
                }
                long ret = FileDbUtils.saveFile(AppState.context, detail,
                        isDownTask);
                if (ret <= 0) {
                    Logger.error(
                            getClass().getSimpleName(),
                            String.format("## save db, details path : %1$s  error !!! ",
                                    detail.getLocalPath()));
                } else {
                    // The row id returned by the insert is stored as the status.
                    detail.setStatus((int) ret);
                }
            }
            for (TransferTask detail : updatedDetails) {
                FileDbUtils.updateFileType(AppState.context, detail, 0);
            }

            indexList.clear();
            if (newDetails.size() + removedDetails.size()
                    + updatedDetails.size() > 0) {
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        // values[0] becomes the message code and values[1] its object.
        handler.sendMessage(handler.obtainMessage(((Integer) values[0]),
                values[1]));
        super.onProgressUpdate(values);
    }

}

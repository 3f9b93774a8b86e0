/*
 * Drives contact synchronisation for a file list screen: startRemoteCount and startLocalCount hand
 * counting off to AsyncTasks, startContactSync queues a sync builder with six change counts, and
 * handleResult turns each outcome into progress, a stored total, a popup or a toast. handleResult
 * tells outcomes apart by the "action" value in its Bundle. The inherited args, task, context and
 * delegate fields are shared with RemoteContactCountTask, which overwrites args with action 0, so
 * args holds whichever request was built last. attach must be called after the screen is recreated
 * so that later results reach the new context and view.
 */
package com.galnovik.android.simiyun.contactsync;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppConstants;
import com.galnovik.android.simiyun.db.FileDbUtils;
import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.task.FilePage;
import com.galnovik.android.simiyun.task2.ContactsCountBuilder;
import com.galnovik.android.simiyun.task2.ContactsSyncBuilder;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.view.FileListView;
import com.galnovik.android.simiyun.widget.CreateFoldPopup;

import java.util.Calendar;

/**
 * 
 * Description: 通讯录同步任务类
 */
public final class ContactSyncTask extends FilePage {
    
    /**
     * startTime is stamped when a sync is queued and endTime when a sync result (action 1)
     * arrives, both in epoch milliseconds.
     */
    long startTime, endTime;
    
    /**
     * Count builder created on the first remote count by RemoteContactCountTask and reused
     * afterwards through loadAction.
     */
    ContactsCountBuilder contactRemoteTask;
    
    public ContactSyncTask(Context ctx, FileListView fv) {
        super();
        context = ctx;
        delegate = fv;
    }
    
    /**
     * Rebinds this task to a new context and view; an existing sync builder gets the context as
     * its listener, so ctx must implement TransferCallback or the cast throws.
     */
    public final void attach(Context ctx, FileListView fv) {
        context = ctx;
        delegate = fv;
        if (task != null) {
            task.setListener((TransferCallback)ctx);
        }
    }
    
    @Override
    public final void showPath(String path) {
        
        // Posts message what 1 carrying the path to the view's handler, so the path is shown on
        // that handler's thread.
        delegate.getHandler().sendMessage(delegate.getHandler().obtainMessage(1, path));
    }
    
    @Override
    public final void detach() {
        
        delegate.detach();
    }
    
    /**
     * 结果,回调
     * 
     * @param infoType 消息类型
     * @param args 消息参数
     * @param isSuc 是否成功
     * @param result 结果
     */
    public final void handleResult(int infoType, Bundle args, boolean isSuc,
            Object result) {
        // Only info type 22 is handled; any other type is ignored.
        switch (infoType) {
            /** 任务 */
            case 22:
                int action = args.getInt("action");
                switch (action) {
                    case 0:
                        int total = 0;
                        int uploaded = 0;
                        try {
                            if (isSuc) {
                                // The action 0 result is a long array of total then uploaded; when
                                // the call failed, or the cast or indexing throws, both stay 0, so
                                // a failure stores and shows zero.
                                long[] counts = (long[]) result;
                                total = (int) counts[0];
                                uploaded = (int) counts[1];
                            }
                        } catch (Exception e) {
                        }
                        // Saves the total as a string under the prefBackupContactCount key before
                        // updating progress.
                        FileDbUtils.renameFile(context,
                                AppConstants.prefBackupContactCount,
                                String.valueOf(total));
                        delegate.setProgress(total, uploaded);
                        break;
                    case 1:
                        endTime = System.currentTimeMillis();
                        if (isSuc) {
                            ContactSyncManager.getInstance().setEnabled(false);
                            // The action 1 result holds seven counts in fixed order: local count,
                            // photo, mod, then remote total, count, photo, mod.
                            int[] res = (int[]) result;
                            Integer localCount = res[0];
                            Integer localPhoto = res[1];
                            Integer localMod = res[2];
                            Integer remoteTotal = res[3];
                            Integer remoteCount = res[4];
                            Integer remotePhoto = res[5];
                            Integer remoteMod = res[6];
                            delegate.setProgress(-1, remoteTotal);
                            // Example: local count 2 and local mod 1 with remote count 3 gives
                            // changedSum 6; only when this sum and remoteTotal are both 0 is the
                            // no-additions text used.
                            int changedSum = localCount + localPhoto + localMod
                                    + remoteCount + remoteMod + remotePhoto;
                            String desc;
                            if (remoteTotal + changedSum == 0) {
                                desc = context.getString(R.string.contact_no_add);
                            } else {
                                String pattern = context.getResources()
                                        .getString(R.string.contact_success_tip);
                                Calendar ca = Calendar.getInstance();
                                ca.setTimeInMillis(endTime - startTime);
                                // The format arguments go local count, mod, photo, then remote
                                // count, mod, photo, an order different from the result array, so
                                // contact_success_tip must expect them this way.
                                desc = String.format(pattern,
                                        localCount, localMod, localPhoto,
                                        remoteCount, remoteMod, remotePhoto);
                                detach();
                            }
                            // The cast assumes context is an Activity; the popup is skipped while
                            // it is finishing, but refreshing still runs.
                            if (!((Activity)context).isFinishing()) {
                                new CreateFoldPopup(
                                        context,
                                        context.getString(R.string.contact_sync_success),
                                        desc, CreateFoldPopup.TYPE_ONE_BUTTON).show();
                            }
                            
                            delegate.setRefreshing(true);
                        } else {
                            DeviceFileUtils.showToast(context,
                                    context.getString(R.string.net_error_5));
                        }
                        // Reached on success and failure alike, so the empty view is shown after
                        // every sync result.
                        delegate.showEmpty();
                        break;
                    default:
                        break;
                }
                
                break;
            default:
                break;
        }
        
    }
    
    public final void startRemoteCount() {
        // 先获远程通讯录总数
        new RemoteContactCountTask(this, (byte)0).execute(new Void[0]);
    }
    
    public final void startLocalCount() {
        
        // 获取本地通讯录总数
        new LocalContactCountTask(this, (byte)0).execute(new Void[0]);
    }
    
    public final void startContactSync(int localCount, int localMod, int localPhoto,
            int remoteCount, int remoteMod, int remotePhoto) {
        boolean should = true;
        // Sync goes ahead only when checkLoginAndNetwork returns false and checkFrequent returns
        // true; otherwise nothing is queued and startTime keeps its old value.
        should = !DeviceFileUtils.checkLoginAndNetwork(context)
                && checkFrequent();
        if (!should) {
            return;
        }
        startTime = System.currentTimeMillis();
        
        args = new Bundle();
        // Action 1 matches the sync branch of handleResult, and the six counts travel to the
        // builder in this Bundle.
        args.putInt("action", 1);
        args.putInt("localCount", localCount);
        args.putInt("localMod", localMod);
        args.putInt("localPhoto", localPhoto);
        args.putInt("remoteCount", remoteCount);
        args.putInt("remoteMod", remoteMod);
        args.putInt("remotePhoto", remotePhoto);
        
        // The builder is made once and reused; a later call reloads it with the new Bundle, so
        // task must be a ContactsSyncBuilder here.
        if (task == null) {
            task = new ContactsSyncBuilder(args,
                    (TransferCallback)context, this);
        } else {
            ((ContactsSyncBuilder) task).loadArgs(args,
                    this);
        }
        delegate.getAppContext().submit(task);
    }
    
    @Override
    public final void updateToolbar(int curItem, int totalItems) {
        // Sends progress as a percentage in message what 2: item 3 of 12 gives 25.0; totalItems 0
        // yields Infinity, or NaN when curItem is also 0, since float division does not throw.
        delegate.getHandler().sendMessage(
                delegate.getHandler().obtainMessage(2,
                        Float.valueOf(curItem * 100.0f / totalItems)));
    }
}

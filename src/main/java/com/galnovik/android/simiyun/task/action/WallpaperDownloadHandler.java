/*
 * Downloads an image when it is not yet local and applies it as wallpaper through
 * WallpaperUtils.applyFromFile. downloadWallpaper checks preconditions and shows the loader. It
 * either applies an existing file at the task's remote dir at once, or queues the task on the
 * cache manager with action type 40, after which onDataLoaded applies the downloaded file.
 */
package com.galnovik.android.simiyun.task.action;

import android.content.Context;
import android.os.Bundle;

import com.e.api.exception.ApiException;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.loading.BaseTaskHandler;
import com.galnovik.android.simiyun.managers.FileManagers;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.util.WallpaperUtils;
import com.galnovik.android.simiyun.view.FileGridView;
import com.galnovik.android.simiyun.view.LoaderOwner;
import com.galnovik.android.simiyun.view.DownloadView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class WallpaperDownloadHandler extends BaseTaskHandler {

    TransferTask task;

    public WallpaperDownloadHandler(final Context context, final FileGridView fileGridView) {
        super();
        this.context = context;
        this.delegate = fileGridView;
// Both casts fail with ClassCastException unless the grid view is a DownloadView and the context
// is a LoaderOwner.
this.callback = (DownloadView) fileGridView;
this.loader = (LoaderOwner) context;
    }

    public final void downloadWallpaper(final TransferTask task) {
    	 if(!checkFrequent()){
    		 return;
    	 }
        if (DeviceFileUtils.checkLoginAndNetwork(context)) {
            return;
        }
        if (DeviceFileUtils.checkSdcardAvailable(context)){         
          return;
        }     	
        this.task = task;
        getLoader().show();
        boolean needDownload = true;
        // An existing file at the remote dir is applied directly and the loader is hidden;
        // otherwise the download is queued and the loader stays shown here.
        if(task.getRemoteDir()!=null && new File(task.getRemoteDir()).exists()) {
        	needDownload = false;
        }
        if(!needDownload){
        	WallpaperUtils.applyFromFile(context,task.getRemoteDir());
        	getLoader().hide();
        }else{
        	final List<TransferTask> tasks = new ArrayList<TransferTask>();
        	tasks.add(task);
        	FileManagers.getInstance().getCacheManager().setActionType(Integer.valueOf(40));
        	FileManagers.getInstance().getCacheManager().addDownloads(tasks);
        }
    }

    @Override
    public final void onDataLoaded(final Bundle param0, final boolean success, final ApiException apiException) {
        if (success) {
            FileManagers.getInstance().getCacheManager().disableSuccessToast();
            FileManagers.getInstance().getCacheManager().onDownloadFinished(param0, success, apiException);
            task.setChecked(true);
            // The remote dir becomes the agent setting joined to the local path with no separator,
            // and the downloaded file is then applied from that path.
            task.setRemoteDir(AppState.settingsState.getAgent()+task.getLocalPath());
            WallpaperUtils.applyFromFile(context,task.getRemoteDir());
        }else {
            if ( task.getConcurrency() !=7) {
                DeviceFileUtils.showToast(context, "下载失败!");
            }
        }
    }	

}

/*
 * Sets an image as wallpaper, downloading it first when needed. applyWallpaper checks
 * preconditions and shows the loader. It uses an existing file at the task's remote dir directly;
 * otherwise it queues the task on the cache manager with action type 41, and onDataLoaded finishes
 * the job once the download completes. Both paths end in setWallpaper, which reports the outcome
 * with a toast.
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

public final class ImageWallpaperHandler extends BaseTaskHandler {
	
    TransferTask task;

	public ImageWallpaperHandler(final Context context, final FileGridView fileGridView) {
		super();
		this.context = context;
		this.delegate = fileGridView;
		// The grid view must implement DownloadView and the context LoaderOwner, or the constructor
		// throws ClassCastException.
		this.callback = (DownloadView) fileGridView;
		this.loader = (LoaderOwner) context;
	}

	public final void applyWallpaper(final TransferTask task) {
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
    	// A file already present at the remote dir skips the download; a null remote dir always
    	// forces it.
    	if(task.getRemoteDir()!=null && new File(task.getRemoteDir()).exists()) {
    		needDownload = false;
    	}
    	if(!needDownload){
    		setWallpaper(task.getRemoteDir());
    		// The loader is hidden only on this path; the queued path leaves it shown here.
    		getLoader().hide();
    	}else{
    		final List<TransferTask> tasks = new ArrayList<TransferTask>();
    		tasks.add(task);
    		FileManagers.getInstance().getCacheManager().setActionType(Integer.valueOf(41));
    		FileManagers.getInstance().getCacheManager().addDownloads(tasks);
    	}
	}

    @Override
    public final void onDataLoaded(final Bundle param0, final boolean success, final ApiException apiException) {
        if (success) {
            // This is called before onDownloadFinished. The task is then marked checked and its
            // remote dir is rebuilt from the agent setting and the local path before the wallpaper
            // is set from it.
            FileManagers.getInstance().getCacheManager().disableSuccessToast();
            FileManagers.getInstance().getCacheManager().onDownloadFinished(param0, success, apiException);
            task.setChecked(true);
            task.setRemoteDir(AppState.settingsState.getAgent()+task.getLocalPath());
            setWallpaper(task.getRemoteDir());
        }else {
            // There is no null check on task here, so this relies on applyWallpaper having stored
            // one first; a concurrency value of 7 suppresses the toast.
            if ( task.getConcurrency() !=7) {
                DeviceFileUtils.showToast(context, "下载失败!");
            }
        }
    }

    private void setWallpaper(String downLoadPath){
    	if(WallpaperUtils.trySetFromFile(context, downLoadPath)){
    		DeviceFileUtils.showToast(context,"设置壁纸成功");
    	}else{
    		DeviceFileUtils.showToast(context,"设置壁纸失败");
    	}
    }
}

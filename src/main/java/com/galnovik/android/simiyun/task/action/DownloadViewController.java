/*
 * Drives the download screen for one file. showTaskStarted checks preconditions, swaps the
 * download box for the progress panel and queues the task on the cache manager with action type
 * 42. updateProgress refreshes the bar and size text only for the stored task's path. onDataLoaded
 * opens document files directly or switches the screen to its local-open state, and restores the
 * download box on failure. Both callbacks read the task field that showTaskStarted stores.
 */
package com.galnovik.android.simiyun.task.action;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.e.api.exception.ApiException;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.loading.BaseTaskHandler;
import com.galnovik.android.simiyun.managers.FileManagers;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.util.FileTypeUtil;
import com.galnovik.android.simiyun.view.FileGridView;
import com.galnovik.android.simiyun.view.DownloadView;

import java.util.ArrayList;
import java.util.List;

public final class DownloadViewController extends BaseTaskHandler {
	
	/**
	 * Null until showTaskStarted passes all its checks.
	 */
	TransferTask task;
	DownloadView fileListener;

    public DownloadViewController(final Context context,
			final FileGridView view) {
		super();
		this.context = context;
		this.delegate = view;
		// The view passed in must also implement DownloadView, or this cast throws ClassCastException.
		fileListener = (DownloadView) view;
	}

    public final void showTaskStarted(final com.galnovik.android.simiyun.model.TransferTask task) {
    	// Any failed check returns before the task is stored or the screen changes: checkFrequent
    	// must return true and both DeviceFileUtils checks must return false.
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
    	((Activity)context).findViewById(R.id.downloadProgress).setVisibility(View.VISIBLE);
		((Activity)context).findViewById(R.id.downloadBox).setVisibility(View.GONE);
    	((TextView)((Activity)context).findViewById(R.id.fileName)).setText(this.task.getFileName());	
    	final List<com.galnovik.android.simiyun.model.TransferTask> tasks = new ArrayList<com.galnovik.android.simiyun.model.TransferTask>();
		tasks.add(task);
		FileManagers.getInstance().getCacheManager().setActionType(Integer.valueOf(42));
		FileManagers.getInstance().getCacheManager().addDownloads(tasks);
    }
    
    public final void updateProgress(String localPath){
		// Covers calls made before any download started and tasks that have no local path.
		if ((this.task == null) || (this.task.getLocalPath() == null)) {
			return;
		}
		if (this.task.getLocalPath().equalsIgnoreCase(localPath)) {
			// getRetryCount() is used as a percent: with an expected size of 2000 bytes and a
			// value of 25, the bar shows 25 and the text shows 2000*25/100 = 500 bytes. Layouts
			// without a progressBar are skipped.
			if(((Activity) this.context).findViewById(R.id.progressBar) != null){
				((ProgressBar) ((Activity) this.context).findViewById(R.id.progressBar)).setProgress(task.getRetryCount());
				String ListSize=DeviceFileUtils.formatFileSize(task.getExpectedSize());
				String DlLength=DeviceFileUtils.formatFileSize(task.getExpectedSize()*task.getRetryCount()/100);
				((TextView)((Activity)context).findViewById(R.id.downloadStatus)).setText("正在加载文件（"+DlLength+"/"+ListSize+"）");
	        }
		}			
	}

	@Override
	public final void onDataLoaded(Bundle param0, boolean success, ApiException apiException) {
		if (success) {
		    
		    FileManagers.getInstance().getCacheManager().onDownloadFinished(param0, success, apiException);
		    // The remote dir is the plain concatenation of the agent setting and the local path,
		    // with no separator added; it is the same field LocalFileOpener checks to find the
		    // file.
		    task.setRemoteDir(AppState.settingsState.getAgent()+task.getLocalPath());
		    if (FileTypeUtil.isDocumentFile(task.getFileName())) {
	            FileManagers.getInstance().getFileOpsManager().openFile(task);
	        }else {
	            ((Activity) context).findViewById(R.id.localOpen).setVisibility(View.VISIBLE);
	            ((Activity) context).findViewById(R.id.continueDownload).setVisibility(View.GONE);
	            ((Activity) this.context).findViewById(R.id.downloadProgress).setVisibility(View.GONE);
	            ((Activity) this.context).findViewById(R.id.downloadBox).setVisibility(View.VISIBLE);
	            ((Activity) this.context).findViewById(R.id.lw_img_detail_failed_bottomtools).findViewById(R.id.btnBottomLocalOpen).setEnabled(true);
	            ((Activity) this.context).findViewById(R.id.file_not_open_des).setVisibility(View.GONE);
	            ((Activity) this.context).findViewById(R.id.file_local_open_des).setVisibility(View.VISIBLE);
	            DeviceFileUtils.showToast(
	                    context,
	                    context.getResources().getString(R.string.download_success));
	        }
		}else {
			((Activity) this.context).findViewById(R.id.downloadProgress).setVisibility(View.GONE);
			((Activity) this.context).findViewById(R.id.downloadBox).setVisibility(View.VISIBLE);
			// The null check covers a result that arrives before showTaskStarted stored a task; a
			// concurrency value of 7 suppresses the failure toast.
			if (task != null && task.getConcurrency() !=7) {
			    DeviceFileUtils.showToast(context,
                        context.getResources().getString(R.string.download_false));
            }		
		}
		
	}
	
}

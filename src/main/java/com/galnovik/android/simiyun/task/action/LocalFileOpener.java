/*
 * Opens a task's file once it exists locally at the task's remote dir. showLocalOpenIfExists
 * switches the detail screen to its local-open state. openFile picks a handler by type: APK files
 * go to the installer, documents and other files go to ApkInstaller's open methods, and PDFs pass
 * through the third-party app picker first. The activity is finished except for APKs and a pending
 * picker download.
 */
package com.galnovik.android.simiyun.task.action;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.managers.TransferManagers;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.task.ListPage;
import com.galnovik.android.simiyun.task.thirdparty.ThirdPartyAppPicker;
import com.galnovik.android.simiyun.util.ApkInstaller;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.util.FileTypeUtil;
import com.galnovik.android.simiyun.view.FileGridView;

import java.io.File;

public final class LocalFileOpener extends ListPage {

	public LocalFileOpener(final Context context,final FileGridView fileGridView) {
		super();
		this.context = context;
		this.delegate = fileGridView;
	}

	public final void showLocalOpenIfExists(final TransferTask task){
		// Does nothing when the remote dir is null or no file exists there, so the screen stays as
		// it was.
		if (task.getRemoteDir() != null && new File(task.getRemoteDir()).exists()) {
			 ((Activity) context).findViewById(R.id.continueDownload).setVisibility(View.GONE);
			 ((Activity) context).findViewById(R.id.file_not_open_des).setVisibility(View.GONE);
			 ((Activity) context).findViewById(R.id.localOpen).setVisibility(View.VISIBLE);
			 ((Activity) context).findViewById(R.id.file_local_open_des).setVisibility(View.VISIBLE);
			 ((Activity) context).findViewById(R.id.lw_img_detail_failed_bottomtools).findViewById(R.id.btnBottomLocalOpen).setEnabled(true);
		}
	}
	
	public final void openFile(final TransferTask task){
		if (task.getRemoteDir()!= null) {
        	final File file =new File(task.getRemoteDir());
        	if (file.exists()) {
        		final ApkInstaller apkInstaller=new ApkInstaller();
        		String extName = file.getName();
                // Takes the text after the last dot, so "setup.v2.APK" gives "APK", which matches
                // apk case-insensitively. A name with no dot, or one ending in a dot, keeps the
                // whole name as extName.
                if (extName != null && extName.length() > 0) {
                    int i = extName.lastIndexOf('.');
                    if ((i >= 0) && (i < extName.length() - 1)) {
                        extName = (extName.substring(i + 1));
                    }
                }                        
                if (extName.equalsIgnoreCase("apk")) {
                	ApkInstaller.install(context, file);
				} else if(FileTypeUtil.isDocumentFile(task.getFileName())){
					apkInstaller.openDocument(context, file);
					((Activity) context).finish();
				} else if(FileTypeUtil.isPdfFile(task.getFileName())){
					ThirdPartyAppPicker appPicker = TransferManagers.getInstance().getThirdPartyAppPicker();
					appPicker.setContext(context);
					appPicker.promptDownloadFor(task);
					// When the picker has a download pending, this returns without finishing the
					// activity or opening the file.
					if(appPicker.isPendingDownload()){
						return;
					}
					((Activity) context).finish();
					apkInstaller.openOther(context, file);
				} else {
        			((Activity) context).finish();
        			apkInstaller.openOther(context, file);                					
				}	
        	}else
        	{
        		DeviceFileUtils.showToast(context, "文件不存在，不能打开程序!");
        	}			
		}else {
			DeviceFileUtils.showToast(context, "文件不存在，不能打开程序!");			
		}
	}
}

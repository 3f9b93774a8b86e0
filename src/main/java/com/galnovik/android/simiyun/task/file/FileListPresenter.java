/*
 * Fetches a folder's file listing in the background and merges the results into the grid adapter.
 * loadFiles packs the current folder, sort and category into a Bundle, then submits one reusable
 * FullSearchTask. onLoadFinished takes the returned list, clears the selection and adds entries to
 * the adapter.
 */
package com.galnovik.android.simiyun.task.file;

import android.content.Context;
import android.os.Bundle;

import com.e.api.FileListResponse;
import com.galnovik.android.simiyun.adapter.CloudFileAdapter;
import com.galnovik.android.simiyun.db.FileDbUtils;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.task.ListPage;
import com.galnovik.android.simiyun.task2.FullSearchTask;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.view.FileGridView;
import com.galnovik.android.simiyun.view.SelectionController;

import java.util.HashMap;
import java.util.List;

public final class FileListPresenter extends ListPage {
	 
    public boolean firstLoad = true;
    SelectionController host ;
     
    FullSearchTask loader;
    TransferTask folder;
    
    /**
     * The context must implement both FileGridView and SelectionController, or these casts throw
     * ClassCastException.
     */
    public FileListPresenter(Context context) {
        this.context = context;
        this.delegate=((FileGridView)context);
         this.host = (SelectionController) context;
    }

 
    /**
     * 加载文件列表
     */
    public final void loadFiles(int sort, int category) {
         
    	// When firstLoad is true, edit mode is exited. A false value skips that once and is reset
    	// to true, so only the next call is skipped.
    	if(this.firstLoad){
         this.host.exitEditMode() ;
    	}else{
    		this.firstLoad=true;
    	}
      
        // A true result aborts the load before any task is built or submitted.
        if ( DeviceFileUtils.checkLoginAndNetwork(this.context)) {
            return;
        }

        final TransferTask detail = folder;
        Bundle arguments = new Bundle();
        arguments.putSerializable("detail", detail);
        arguments.putInt("limit", 10000);
        arguments.putInt("order", sort);
        arguments.putInt("mode", category);

        // Only one task instance exists per presenter; later loads feed it fresh arguments instead
        // of creating a new one.
        if (loader == null) {
            this.loader = new FullSearchTask(arguments, this.getHttpContext());
        } else {
            this.loader.parseArguments(arguments);
        }
        getAppContext().submit(this.loader);
    }

    public final void onLoadFinished(boolean ok,  Object result) {
    	// Selection is cleared even when the load failed.
    	this.host.clearSelection() ;  
        if (ok) {
            if (result == null)
                return;

            List<FileListResponse> list = (List<FileListResponse>) result;
            // Maps each lower-cased local path to its adapter index, so the duplicate check below
            // ignores case.
            HashMap<String, Integer> map = new HashMap<String, Integer>();

            CloudFileAdapter adapter = ((CloudFileAdapter) getAdapter());
            adapter.clear();
             
            int i = 0;
            for (int k = adapter.getCount(); i < k; i++) {
                TransferTask fileInfo = adapter.getItem(i);
                String fullname = fileInfo.getLocalPath().toLowerCase();
                map.put(fullname, i);
            }

            TransferTask info = null;
            for (FileListResponse response : list) {
                info = new TransferTask(response);
                if (!map.containsKey(info.getLocalPath().toLowerCase())) {
                    info.setConcurrency(1);
                    info.setPriority(-1);
                    FileDbUtils.prepareFile(context, info);
                    adapter.addItem(info);
                }
            }
            map.clear();
        } 
        // Skipped only when the load succeeded with a null result, which returns early above.
        showLoading();
    }

}

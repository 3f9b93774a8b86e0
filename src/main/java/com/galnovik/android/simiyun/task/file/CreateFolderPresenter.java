/*
 * Renames a target TransferTask with the user's input and hands it to a manager for loading,
 * chosen by the mode passed to submit. setTarget must run before submit, because submit calls
 * setName on the stored target. In single mode the account manager gets the target and the host's
 * selection data; in multi mode the session manager's presenter does, each first receiving the
 * ascending flag.
 */
package com.galnovik.android.simiyun.task.file;

import android.content.Context;

import com.galnovik.android.simiyun.common.AppConstants;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.task.ListPage;
import com.galnovik.android.simiyun.managers.UserManagers;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.util.TextUtil;
import com.galnovik.android.simiyun.view.FileGridView;
import com.galnovik.android.simiyun.view.SelectionController;

public final class CreateFolderPresenter extends ListPage {
    public boolean ascending = true;
 
    private TransferTask dest;

    SelectionController host ;
    /**
     * Both casts use the same context, so the hosting screen must implement FileGridView and
     * SelectionController or construction fails with ClassCastException.
     */
    public CreateFolderPresenter(Context context) {
        this.context = context;
        this.delegate=((FileGridView)context);
        this.host = (SelectionController)context;
    }
  
	public final void submit(String inputVal,int type) {

		if (checkFrequent()) {

			// 判断网络是否连接
			if (!DeviceFileUtils.checkLoginAndNetwork(context)) {
				String folderName = TextUtil.trim(inputVal);
				// A name that trims to empty stops here, so dest is neither renamed nor loaded.
				if (!"".equalsIgnoreCase(folderName)) {
					this.host.scrollTo(24);
					dest.setName(folderName);

					// A type matching neither mode still renames dest but starts no load.
					if(type==AppConstants.modeSingle){
						UserManagers.getInstance().getAccountManager().loading = this.ascending;
						// 传递给管理器
						UserManagers.getInstance().getAccountManager()
								.setSelectedItem(dest)
								.loadList(host.getSelectedCount(), host.selectAll());
					}else if(type==AppConstants.modeMulti){
						UserManagers.getInstance().getSessionManager().firstLoad = this.ascending;
						FileListPresenter presenter = UserManagers.getInstance().getSessionManager();
						presenter.folder = dest;
						presenter.loadFiles(host.getSelectedCount(), host.selectAll());
					}
				}
			}

		}

	}
	
	/**
	 * 设置目标目录
	 */
	public final CreateFolderPresenter setTarget(TransferTask dest) {
		this.dest=dest;
		return this ;
	} 
    
}

/*
 * Holds the file currently opened in the external office app, together with the two receivers that
 * react to its save and close broadcasts. registerReceivers registers both receivers only once,
 * and only when getWpsPackage finds a package. unregisterReceivers reverses that and swallows any
 * exception the unregister calls throw.
 */
package com.galnovik.android.simiyun.task.thirdparty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.util.ApkInstaller;

public final class ThirdPartyFileOpener extends com.galnovik.android.simiyun.task.ListPage {
	private boolean registered = false;
	private String thirdPartyPackage;
	/**
	 * Shared with both receivers: the save receiver marks this file selected, and the close
	 * receiver either uploads it or clears it.
	 */
	TransferTask currentFile;
	protected BroadcastReceiver closeReceiver = new FileCloseReceiver(this, (byte) 0);
	protected BroadcastReceiver saveReceiver = new FileSaveReceiver(this, (byte) 0);

	public ThirdPartyFileOpener(Context con) {
		context = con;
	}

	public final void registerReceivers() {
		if (registered) {
			return;
		}

		thirdPartyPackage = new ApkInstaller().getWpsPackage(context);
		if (thirdPartyPackage != null) {
			registered = true;
			IntentFilter ft = new IntentFilter("cn.wps.moffice.file.close");
			context.registerReceiver(closeReceiver, ft);

			ft = new IntentFilter("cn.wps.moffice.file.save");
			context.registerReceiver(saveReceiver, ft);
		}
	}

	public final void unregisterReceivers() {
		// If no package was found at registration, nothing was registered and this returns at
		// once.
		if (thirdPartyPackage == null) {
			return;
		}
		registered = false;
		try {
			context.unregisterReceiver(closeReceiver);
			context.unregisterReceiver(saveReceiver);
		} catch (Exception ignored) {
		}
	}

	public final void setCurrentFile(TransferTask transferTask) {
		currentFile = transferTask;
	}

}

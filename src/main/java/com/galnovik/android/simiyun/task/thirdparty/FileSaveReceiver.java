/*
 * Receives the broadcast sent when the external editor saves a file. When the owner has a current
 * file, the extras carry a non-empty package, save path and opened-file path, and the opened path
 * equals the current file's getRemoteDir, it marks that file selected. FileCloseReceiver later
 * reads that flag to decide on an upload.
 */
package com.galnovik.android.simiyun.task.thirdparty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galnovik.android.simiyun.util.Logger;

final class FileSaveReceiver extends BroadcastReceiver {
	final ThirdPartyFileOpener owner;

	private FileSaveReceiver(ThirdPartyFileOpener opener) {
		owner = opener;
	}

	/* synthetic */
	FileSaveReceiver(ThirdPartyFileOpener opener, byte version) {
		this(opener);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (owner.currentFile != null && bundle != null) {
			String packageName = bundle.getString("ThirdPackage");
			if (packageName != null && packageName.length() > 0) {
				Logger.debug(getClass().getSimpleName(),
						" ##### package: " + packageName);
				String filePath = bundle.getString("SavePath");
				// Only OpenFile is compared; SavePath is only logged.
				String target = bundle.getString("OpenFile");
				if (filePath != null && filePath.length() > 0) {
					if (target != null && target.length() > 0) {
						Logger.debug(getClass().getSimpleName(),
								" ##### save path: " + filePath);
						Logger.debug(getClass().getSimpleName(),
								" ##### OpenFile: " + target + " was saved.");
						if (target.equals(owner.currentFile
								.getRemoteDir())) {
							owner.currentFile.setSelected(true);
						}
					}
				}
			}
		}
	}
}

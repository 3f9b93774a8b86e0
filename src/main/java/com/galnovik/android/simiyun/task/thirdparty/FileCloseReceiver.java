/*
 * Receives the broadcast sent when the external document editor closes a file, and decides whether
 * the owner's current file must be uploaded. It acts only when the owner has a current file and
 * the extras carry a non-empty package and close path. A close for another path forgets the
 * current file, and an unchanged file is left alone. Otherwise the new size is recorded, the save
 * flag is cleared, the task is added to the shared selection cache and the upload presenter is
 * asked to upload next.
 */
package com.galnovik.android.simiyun.task.thirdparty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galnovik.android.simiyun.common.BrowseState;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.managers.TransferManagers;
import com.galnovik.android.simiyun.j.upload.SelectionCache;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.util.Logger;

import java.io.File;

final class FileCloseReceiver extends BroadcastReceiver {
	final ThirdPartyFileOpener owner;

	private FileCloseReceiver(ThirdPartyFileOpener opener) {
		owner = opener;
	}

	/* synthetic */
	FileCloseReceiver(ThirdPartyFileOpener opener, byte version) {
		this(opener);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (owner.currentFile != null && bundle != null) {
			String packageName = bundle.getString("ThirdPackage");
			if (packageName != null && packageName.length() > 0) {
				// 得到客户端包名
				Logger.debug(getClass().getSimpleName(),
						" ##### package: " + packageName);
				// 得到关闭文件的路径
				String filePath = bundle.getString("CloseFile");
				if (filePath != null && filePath.length() > 0) {
					Logger.debug(getClass().getSimpleName(),
							" ##### file: " + filePath + " was closed.");
					// The view progress, scale and scroll values are only logged.
					float scroll = bundle.getFloat("ViewProgress");
					Logger.debug(getClass().getSimpleName(),
							" ##### ViewProgress: " + scroll + " %.");
					scroll = bundle.getFloat("ViewScale");
					Logger.debug(getClass().getSimpleName(),
							" ##### ViewScale: " + scroll + " %.");
					scroll = bundle.getInt("ViewScrollX");
					Logger.debug(getClass().getSimpleName(),
							" ##### ViewScrollX: " + scroll);
					scroll = bundle.getInt("ViewScrollY");
					Logger.debug(getClass().getSimpleName(),
							" ##### ViewScrollY: " + scroll);
					// A close for a different path clears currentFile, so later close or save
					// broadcasts are ignored until setCurrentFile runs again.
					if (!filePath.equals(owner.currentFile.getRemoteDir())) {
						Logger.debug(
								getClass().getSimpleName(),
								" ##### file not this file: " + filePath
										+ "  " + owner.currentFile.getRemoteDir());
						owner.currentFile = null;
						return;
					}
					// The file counts as unchanged only when no save broadcast has set isSelected
					// and its getOwner value still equals the signature DeviceFileUtils computes
					// for the closed path. Either a save or a differing signature leads on to the
					// upload.
					if (!owner.currentFile.isSelected()
							&& owner.currentFile.getOwner().equals(
									DeviceFileUtils
											.getFileSignature(filePath))) {
						Logger.debug(getClass().getSimpleName(),
								" ##### file: " + filePath
										+ "  not changes or save");
						return;
					}

					// The length is read again from disk, so the task carries the edited size;
					// setSelected(false) resets the save flag for the next open.
					File file = new File(owner.currentFile.getRemoteDir());
					owner.currentFile.setExpectedSize(file.length());
					owner.currentFile.setSelected(false);
					TransferTask task = owner.currentFile;
					BrowseState.getInstance()
							.getCurrentFile().getStatus();
					task.getPriority();
					// The cache is keyed by local path, so a repeated close of the same file
					// replaces its earlier entry.
					SelectionCache.getInstance().getSelectedFiles()
							.put(task.getLocalPath(), task);

					TransferManagers.getInstance().getUploadPresenter()
							.uploadNext();

				}
			}
		}
	}
}

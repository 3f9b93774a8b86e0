/*
 * Turns message codes sent for the app download into actions on the service, on the handler's
 * thread. Code 0 reports failure, 1 passes both message arguments to the service notification and
 * the progress dialog, 2 finishes and opens the APK for install, and 10000 cancels the download.
 */
package com.ixlavik.intelligenceportal.services;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.components.DownloadProgressDialog;
import com.ixlavik.intelligenceportal.utils.ImageStore;

import java.io.File;

/**
 * 消息处理器
 * 
 */
final class DownLoadNewAppHandler extends Handler {
	final DownLoadNewAppSer service;

	DownLoadNewAppHandler(DownLoadNewAppSer ser) {
		super();
		service = ser;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			DownLoadNewAppSer.notifyFailed(service);
			break;
		case 1:
			DownLoadNewAppSer.notifyProgress(service, msg.arg1, msg.arg2);
			DownloadProgressDialog.getInstance().updateProgress(msg.arg1,
					msg.arg2);
			break;
		case 2:
			DownLoadNewAppSer.notifyFinished(service);
			DownloadProgressDialog.getInstance().close();
			service.stopSelf();
			Toast.makeText(service.context, "下载完成!", Toast.LENGTH_SHORT).show();
			// The install intent points at the APK named after the app_name string under the
			// ImageStore root; NEW_TASK is needed because the activity is started from a service.
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(new File(
					ImageStore.getStorageRoot(),
					service.getString(R.string.app_name) + ".apk")),
					"application/vnd.android.package-archive");
			service.startActivity(intent);
			break;
		// Cancel interrupts the worker only if one was started, then stops the service.
		case 10000:
			if (service.downloadThread != null)
				service.downloadThread.interrupt();
			service.stopSelf();
			break;
		}
	}
}

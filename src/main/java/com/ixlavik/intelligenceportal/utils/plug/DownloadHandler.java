/*
 * Turns the codes sent by ApkDownloadTask into UI changes: progress values go to the progress
 * dialog, and completion or failure closes that dialog or shows a toast.
 */
package com.ixlavik.intelligenceportal.utils.plug;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.components.DownloadProgressDialog;

final class DownloadHandler extends Handler {
	final	PluginManager	outer;

	DownloadHandler(PluginManager plugin) {
		this.outer = plugin;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				// arg1 and arg2 carry the downloaded size and the total size, both in KB.
				DownloadProgressDialog.getInstance().updateProgress(msg.arg1, msg.arg2);
				break;
			case 2:
				DownloadProgressDialog.getInstance().close();
				break;
			// Code 3 has no break, so after closing the dialog it also shows the failure toast
			// that code 6 shows on its own.
			case 3:
				DownloadProgressDialog.getInstance().close();
			case 6:
				Toast.makeText(outer.context, "插件下载失败", Toast.LENGTH_SHORT).show();
				break;
			case 4:
				Toast.makeText(outer.context, "插件下载成功", Toast.LENGTH_SHORT).show();
				break;
			case 5:
				Toast.makeText(outer.context, "插件下载成功", Toast.LENGTH_SHORT).show();
				break;
		}
	}
}

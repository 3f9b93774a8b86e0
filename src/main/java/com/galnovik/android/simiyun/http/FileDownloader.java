/*
 * Downloads a URL into a local file inside the constructor, so the work runs on the constructing
 * thread and blocks it until done. It streams the body through UrlConnector in 100 KB chunks.
 * Between chunks it honours the shared pause and stop flags in AppState.transferState, and it
 * reports each chunk through onProgress with a size and speed message. The result reaches
 * onFinished at the end, true only when the whole body was read and the response code was 200.
 */
package com.galnovik.android.simiyun.http;

import android.content.Context;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Date;

public abstract class FileDownloader implements HttpCallback {

	public FileDownloader(Context context, String url, File name) {
		boolean okay = false;
		Logger.debug(getClass().getSimpleName(), "## start startDownLoad url: "
				+ url + " name: " + name);
		long startTimeStamp = new Date().getTime();
		DeviceFileUtils.createParentDirs(name);
		UrlConnector gbu = new UrlConnector(url);
		try {
			FileOutputStream fos = new FileOutputStream(name);
			Thread.sleep(10);
			InputStream is = gbu.openStream();
			int fileLength = 0;
			// getContentLength returns -1 when the server sends no length, so the size text and
			// the progress maximum then carry that value.
			if (gbu.connection != null) {
				fileLength = gbu.connection.getContentLength();
			}
			int bytesRead = 0;
			int startSize = 0;
			byte[] buffer = new byte[102400];
			int ret;
			String name1 = DeviceFileUtils.formatFileSize(fileLength);
			String info = DeviceFileUtils.replacePlaceholder(
					context.getString(R.string.download_info), name1);
			while ((ret = is.read(buffer)) > 0) {
				// While paused, the loop polls once a second and keeps the connection open. A stop
				// request is cleared before throwing, and the InterruptedException takes the path
				// that deletes the partial file.
				while (AppState.transferState.isPaused()) {
					Thread.sleep(1000);
				}
				if (AppState.transferState.isStopRequested()) {
					AppState.transferState.clearStopRequest();
					throw new InterruptedException(
							"## Download getUrlThread is Force stop");
				}
				fos.write(buffer, startSize, ret);
				bytesRead += ret;
				long cuTime = new Date().getTime();
				long nTime = (cuTime - startTimeStamp) / 1000;
				float speed = 40;
				if (nTime > 0) {
					// The speed is whole kilobytes per second: 512000 bytes after 2 seconds gives
					// 512000 / 2048 = 250. Before a full second has passed, 40 is shown.
					speed = bytesRead / (1024 * nTime);
				}
				String msg = info
						+ DeviceFileUtils.replacePlaceholder(
								context.getString(R.string.speed_info), speed);
				onProgress(bytesRead, fileLength, msg);
				Thread.sleep(1000);
			}
			fos.close();
			is.close();
			// This reuses the connection still held from openStream, so it reads the status of the
			// same request rather than sending a new one.
			int code = gbu.getResponseCode();
			if (code == 200) {
				okay = true;
				onProgress(fileLength, fileLength,
						context.getString(R.string.download_suc));
			}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
			DeviceFileUtils.deleteLocalFile(name.getPath());
			Logger.debug(getClass().getSimpleName(),
					"## Download getUrlThread is Force stop");
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(getClass().getSimpleName(),
					"## Download error for : "
							+ (e.getMessage() == null ? "none error message" : e
									.getMessage()));
		}
		try {
			// This runs on every path. If openStream never made a connection, the null access
			// throws and is only logged.
			gbu.connection.disconnect();
			gbu.connection = null;
		} catch (Exception e) {
			Logger.error(
					gbu.getClass().getSimpleName(),
					"## close conn error "
							+ (e.getMessage() == null ? "none error message"
									: e.getMessage()));
			e.printStackTrace();
		}
		onFinished(okay);
	}
}

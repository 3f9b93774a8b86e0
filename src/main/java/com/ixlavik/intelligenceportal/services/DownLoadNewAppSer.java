/*
 * Each start reads the url extra, builds a DownLoadNewAppHandler and starts a
 * DownLoadNewAppThread. runDownload, run on that thread, streams the file to apkFile() in
 * 4096-byte chunks. It sends the handler one progress message per chunk, then a done message or a
 * failure message. The notify helpers rebuild one notification under a single id.
 */
package com.ixlavik.intelligenceportal.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.ixlavik.intelligenceportal.config.AppConfig;
import com.ixlavik.intelligenceportal.utils.ImageStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包的服务：把 intent 中 url 指向的文件下载为 <应用名>.apk(存储根目录)，
 * 通过 DownLoadNewAppHandler 报告进度(1)、完成(2)或失败(0)，并在通知栏显示。
 * url 为相对路径时以服务器地址(AppConfig.cacheDirectory)为前缀。
 */
public class DownLoadNewAppSer extends Service {
	/**
	 * Every notify call shares this id, so progress, done and failure replace one notification
	 * instead of stacking.
	 */
	private static final int NOTIFY_ID = 0x5e5;

	Context context;
	Thread downloadThread;
	private Handler handler;
	private String url;
	private NotificationManager notificationManager;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		context = this;
		handler = new DownLoadNewAppHandler(this);
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// A null intent leaves url null, and then no prefix is added.
		url = intent == null ? null : intent.getStringExtra("url");
		if (url != null && !url.startsWith("http")) {
			String prefix = AppConfig.cacheDirectory == null || AppConfig.cacheDirectory.isEmpty()
					? "http://203.0.113.10:8080/znmh_FEP/" : AppConfig.cacheDirectory;
			url = prefix + url;
		}
		downloadThread = new DownLoadNewAppThread(this);
		downloadThread.start();
		// START_NOT_STICKY means the system does not restart the service after killing it, so an
		// interrupted download is not resumed.
		return START_NOT_STICKY;
	}

	/** 安装包保存位置 */
	File apkFile() {
		return new File(ImageStore.getStorageRoot(), getString(com.ixlavik.intelligenceportal.R.string.app_name) + ".apk");
	}

	/** 在下载线程中执行 */
	static void runDownload(DownLoadNewAppSer ser) {
		ser.download();
	}

	private void download() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(AppConfig.serverUrl(url)).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			// getContentLength returns -1 when the server sends no length, and the progress text
			// then shows a plain byte count.
			int total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			File file = apkFile();
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			FileOutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[4096];
			int done = 0;
			for (int n; (n = in.read(buf)) != -1;) {
				// An interrupt stops the copy at the next chunk without sending a done or failure
				// message, which leaves a partial file.
				if (Thread.currentThread().isInterrupted()) {
					out.close();
					in.close();
					return;
				}
				out.write(buf, 0, n);
				done += n;
				// Message 1 carries the bytes done in arg1 and the total length in arg2.
				handler.sendMessage(Message.obtain(handler, 1, done, total));
			}
			out.close();
			in.close();
			handler.sendEmptyMessage(2);
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(0);
		}
	}

	private void notify(String text, int done, int total) {
		Notification.Builder b = new Notification.Builder(this)
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle(getString(com.ixlavik.intelligenceportal.R.string.app_name))
				.setContentText(text);
		if (total > 0) {
			b.setProgress(total, done, false);
		}
		notificationManager.notify(NOTIFY_ID, b.build());
	}

	/** 失败 */
	static void notifyFailed(DownLoadNewAppSer ser) {
		ser.notify("下载失败", 0, 0);
		// Failure also stops the service; finishing does not.
		ser.stopSelf();
	}

	/** 进度 */
	static void notifyProgress(DownLoadNewAppSer ser, int done, int total) {
		// For example, 2,500,000 of 5,000,000 bytes shows "50%". The long multiply keeps done *
		// 100 from overflowing int for files over about 21 MB.
		ser.notify(total > 0 ? (done * 100L / total) + "%" : String.valueOf(done), done, total);
	}

	/** 完成 */
	static void notifyFinished(DownLoadNewAppSer ser) {
		ser.notify("下载完成", 1, 1);
	}
}

/*
 * Downloads an APK from a server path into the app's files directory on a background thread,
 * posting progress to the owning PluginManager's handler about once a second. It then makes the
 * file world-readable and opens the system installer on it. Results reach the UI only as handler
 * codes: 1 for progress in KB, 2 after the install step, 6 followed by 2 when launching the
 * installer fails, and 3 when the request or the write throws.
 */
package com.ixlavik.intelligenceportal.utils.plug;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Message;

import com.ixlavik.intelligenceportal.config.AppConfig;
import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class ApkDownloadTask extends AsyncTask<Object, Object, Object> {
	/**
	 * Name of the file created under the files directory; a file of the same name is overwritten.
	 */
	String	fileName;
	/**
	 * Passed through AppConfig.serverUrl to build the request address.
	 */
	String	url;
	final PluginManager	outer;

	public ApkDownloadTask(PluginManager plugin, String fileName, String url) {
		this.outer = plugin;
		this.fileName = fileName;
		this.url = url;
	}

	@Override
	protected final Object doInBackground(Object... params) {

		long total = 0;
		HttpClient client = new DefaultHttpClient();
		HttpParams httpParams = client.getParams();
		// Sixty seconds each for connecting, for socket reads, and for waiting on a pooled
		// connection.
		HttpConnectionParams.setConnectionTimeout(httpParams, 60 * 1000);
		HttpConnectionParams.setSoTimeout(httpParams, 60 * 1000);
		ConnManagerParams.setTimeout(httpParams, 60 * 1000L);
		HttpGet get = new HttpGet(AppConfig.serverUrl(url));
		try {
			HttpResponse response = client.execute(get);
			HttpEntity entity = response.getEntity();
			// Can be -1 when the server sends no length, and then arg2 of every progress message
			// is 0, since -1 / 1024 is 0 in integer division.
			long length = entity.getContentLength();
			LogUtil.info("DownLoadNewAppSer", new StringBuilder("length is ").append(length).toString());
			InputStream is = entity.getContent();
			FileOutputStream fileOutputStream = null;
			File file = new File(outer.context.getFilesDir(), fileName);
			if (is != null) {
				fileOutputStream = new FileOutputStream(file);
				byte[] buf = new byte[2048];
				long time = System.currentTimeMillis();
				int ch = -1;
				while ((ch = is.read(buf)) != -1) {
					// 每隔1秒更新一次进度
					long curTime = System.currentTimeMillis();
					fileOutputStream.write(buf, 0, ch);
					total += ch;
					// A report goes out only when more than 1000 ms have passed since the last
					// one, so a quick download may send none; e.g. 3,145,728 bytes read gives arg1
					// = 3072.
					if (curTime - time > 1000) {
						Message message = outer.handler.obtainMessage();
						message.what = 1;
						message.arg1 = (int) (total / 1024);
						message.arg2 = (int) (length / 1024);
						message.sendToTarget();
						time = curTime;
					}
				}

			}
			fileOutputStream.flush();
			if (fileOutputStream != null) {
				fileOutputStream.close();
			}
			try {
				// Marks that an external app is being launched before the installer starts.
				AppFlags.launchingExternalApp = true;
				String filePath = file.getAbsolutePath();
				try {
					// Mode 644 lets the installer, which runs as a different user, read this
					// private file.
					String[] cmd = { "chmod", "644", filePath };
					Runtime.getRuntime().exec(cmd);
				}
				catch (IOException e) {
					e.printStackTrace();
				}
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse("file://" + file.getAbsolutePath()), "application/vnd.android.package-archive");
				outer.context.startActivity(intent);
			}
			catch (Exception e) {
				outer.handler.sendEmptyMessage(6);
				e.printStackTrace();
			}
			// Sent even after a failed installer launch, so the progress dialog closes in both
			// cases.
			outer.handler.sendEmptyMessage(2);

		}
		catch (Exception e) {
			// Any failure in the request or the file write ends here; the handler closes the
			// dialog and shows the failure toast.
			outer.handler.sendEmptyMessage(3);
			e.printStackTrace();
		}
		return null;
	}

}

/*
 * Downloads, on a background thread, the speech audio for each text chunk of a shared
 * SpeechPlayer, reusing a cached file when one exists. It reads the player's chunks, playState,
 * cacheDirPath, currentId and handler. Each time a chunk becomes ready it posts message 2 to the
 * handler, so playback can begin while later chunks still download.
 */
package com.ixlavik.intelligenceportal.utils;

import android.os.AsyncTask;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class ChunkDownloader extends AsyncTask {

	final SpeechPlayer player;

	ChunkDownloader(SpeechPlayer player) {
		this.player = player;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return  downloadChunks() ;
	}

	/**
	 * 运行各段发话的下载
	 */
	private Boolean downloadChunks() {
		// Counts failures across the whole run, not per chunk, so three failures on different
		// chunks also stop the task.
		int failures = 0;
		for (int i = 0; i < player.chunks.size(); i++) {
			// 判断如果是停止或取消
			if (player.playState == 2 || isCancelled()) {
				return false;
			}
			// 从集合中获取SpeechChunk
			SpeechChunk chunk = player.chunks.get(i);

			// 获得需下载的文本
			String downloadStr = chunk.getText();
			System.out.println("--downloadStr--" + downloadStr);
			// 判断是否已加载
			if (!chunk.isLoaded()) {
				try {
					downloadStr = URLEncoder.encode(downloadStr, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				String ttsUrlStr = TtsPlayer.TTS_URL_TEMPLATE.replace(
						TtsPlayer.PLACEHOLDER_TEXT, downloadStr);
				// The cache name is the id with the chunk index appended: id "ab" and index 3 give
				// "<cacheDir>/ab3".
				String localPath = player.cacheDirPath + "/"
						+ player.currentId + i;
				// 本地已有缓存时直接使用
				File localFile = new File(localPath);
				if(localFile.exists()){
					chunk.setLocalPath(localPath);
					chunk.markLoaded();
					System.out.println("--downloadStr-loadlocalsuccess-");
					player.handler.obtainMessage(2).sendToTarget();
				}else {
				// 下载音源
				final HttpGet httpGet = new HttpGet(ttsUrlStr);
				HttpClient httpClient = new DefaultHttpClient();

				try {
					HttpResponse response = httpClient.execute(httpGet);
					InputStream input = null;
					FileOutputStream fos = null;
					// 先写入临时文件，完成后再改名
					String localTempPath = localPath + "tmp";

					File file = new File(localTempPath);
					if (file.exists()) {
						file.delete();
					}
					file.createNewFile();
					try {
						fos = new FileOutputStream(file);
						if (response.getStatusLine().getStatusCode() == 200) {
							input = response.getEntity().getContent();
							int _cur = 0;
							byte tmpb[] = new byte[2048];
							while ((_cur = input.read(tmpb)) != -1) {
								fos.write(tmpb, 0, _cur);
							}
						} else {
							// An error status stops the download instead of being retried; nothing is cached.
							return false;
						}
					} catch (Exception e) {
						e.printStackTrace();
						// Rethrown so the outer catch counts it as a failure and retries the
						// chunk.
						throw e;
					} finally {
						if (fos != null) {
							fos.flush();
							fos.close();
						}
						if (input != null) {
							input.close();
						}
					}
					// The rename happens only after the stream is closed, so a file at localPath
					// is always complete. If the rename fails, the chunk stays unloaded and the
					// loop moves on without retrying it.
					if (file.renameTo(new File(localPath))) {
						// 完成加载
						chunk.setLocalPath(localPath);
						chunk.markLoaded();
						System.out.println("--downloadStr-downloadsuccess-");
						// 通知主线程播放
						player.handler.obtainMessage(2).sendToTarget();
					}
				} catch (Exception e) {
					// 下载失败时稍后重试该片段，共失败3次则停止下载
					if (++failures >= 3) {
						return false;
					}
					SystemClock.sleep(1000);
					// Together with the loop's i++, this repeats the same index after the
					// one-second pause.
					i--;
					System.out.println("--downloadStr-downloaderror-");
					e.printStackTrace();
				}
				}
			}
		}
		// True means the loop reached the end of the list without a stop or cancel.
		return true;
	}
}

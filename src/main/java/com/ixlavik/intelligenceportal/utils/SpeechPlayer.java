/*
 * Reads text aloud in pieces through one shared SpeechPlayer created by init. play swaps the
 * button icons and either starts a new message or stops the current one. startSynthesis cuts the
 * text into chunks of up to 30 characters, tags them with a message id and runs a ChunkDownloader
 * task. playChunk, ChunkCompletionListener and PlaybackHandler then step currentIndex through the
 * loaded chunks. playChunk only starts in state 1 and sets 0 while a chunk plays; stop sets 2.
 */
package com.ixlavik.intelligenceportal.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.ixlavik.intelligenceportal.R;

/**
 * 分段下载并播放语音
 */
public final class SpeechPlayer {

	//声明全部应用的唯一的SpeechPlayer对象
	private static SpeechPlayer instance;
	
	//声明应用上下文的对象
	private static Context appContext;
	
	//声明缓存路径
	static String cacheDirPath;
	
	//声明每段文本的最大长度
	private int chunkSize = 30;
	
	//声明此次合成语音任务
	private AsyncTask<Object, Object, Boolean> downloadTask = null;
	
	//声明正在播放的MediaPlay
	private MediaPlayer mediaPlayer = null;
	
	//记录每句话对应的标识
	private Map<String, String> idCache = new HashMap<String, String>();
	
	//声明整理所有内容
	private List<String> textChunks;
	// 当前序列的发话唯一标识 
	String currentId; 
	//当前发话的文本
	private String currentText;
	//声明当前序列的音源列表
	List<SpeechChunk> chunks;
	//声明当前序列的索引
	int currentIndex;
	//声明当前序列的播放状态：0 空闲，1 播放中，2 停止
	int playState;
	//记录总共使用的文字量
	private int totalChars;
	//发话按钮
	private ImageView currentView;
	//语音系统控制的信号量
	Handler handler;
	
	//获取单例对象
	public static SpeechPlayer getInstance() {
		// Null until init has run; each init call replaces the instance.
		return instance;
	}

	//初始化单例及缓存目录
	public static void init(Context context) {
		appContext = context;
		// 初始化的时候初始化单例
		instance = new SpeechPlayer();

		// 清空缓存
		cacheDirPath = appContext.getCacheDir() + "/intelligencetempvoice";
		clearCache();
	}

	// 清空缓存
	private static void clearCache() {
		File dir = new File(cacheDirPath);
		if(!dir.exists()){
			dir.mkdirs();
		}
		// Only entries directly inside the folder are deleted. listFiles returns null if the
		// folder cannot be listed, and the check below skips that case.
		File[] files = dir.listFiles();
		if (files != null) {
			for(File file : files){
				file.delete();
			}
		}
	}
	// 构造方法
	public SpeechPlayer() {
		currentIndex = 0;
		// The Handler binds to the constructing thread's Looper, so init must run on a thread that
		// has one. playState starts at 0 here, not 2.
		handler = new Handler(new PlaybackHandler(this));
	}


	// 发话播放
	private void startSynthesis(String input) {
		this.playState = 1;
		// 获得文本
		this.currentText = input;

		// A fresh id is made each time, but repeated text reuses its first id from idCache.
		// totalChars adds only the length of text not seen before.
		this.currentId = UUID.randomUUID().toString();

		// 记录缓存及总发话量
		if (idCache.containsKey(this.currentText)) {
			currentId = idCache.get(this.currentText);
		} else {
			idCache.put(this.currentText, currentId);
			totalChars += this.currentText.length();
		}

		textChunks = new ArrayList<String>();

		// 分段
		chunks = new ArrayList<SpeechChunk>();
		int start = 0;
		int end = 0;
		int len = 0;
		// For 70 characters and a chunkSize of 30, end goes 30, 60, 70, giving the pieces 0-30,
		// 30-60 and 60-70. Empty text gives no chunks.
		while (len < currentText.length()) {
			if (currentText.length() < end + chunkSize) {
				end += currentText.length() - end;
			} else {
				end += chunkSize;
			}
			String smallPart = currentText.substring(start, end);
			textChunks.add(smallPart);
			SpeechChunk chunk = new SpeechChunk();
			chunk.setText(smallPart);
			chunk.setMessageId(currentId);
			chunks.add(chunk);
			len += chunkSize;
			start = end;
		}

		if (end < currentText.length()) {
			String smallPart = currentText.substring(end, currentText.length());
			textChunks.add(smallPart);
			SpeechChunk chunk = new SpeechChunk();
			chunk.setText(smallPart);
			chunk.setMessageId(currentId);
			chunks.add(chunk);
		}

		currentIndex = 0;

		// Requests cancellation of the earlier task, interrupting its thread, before the new task
		// starts.
		if (downloadTask != null) {
			downloadTask.cancel(true);
		}

		playState = 1;
		// 执行多线程
		downloadTask = new ChunkDownloader(SpeechPlayer.this);
		downloadTask.execute();
	}

	//播放已加载的语音片段
	public final void playChunk(SpeechChunk chunk) {

		// Chunks from an earlier message carry another id and are ignored. So are chunks not yet
		// loaded, or any chunk that arrives while the state is not 1.
		if (chunk.getMessageId().equals(currentId)) {
			// 发话并且完成加载
			if (chunk.isLoaded() && playState == 1) {
				playState = 0;

				String localPath = chunk.getLocalPath();

				Uri uri = Uri.fromFile(new File(localPath));

				// MediaPlayer.create returns null when the file cannot be opened. In that case
				// nothing starts and playState stays 0.
				mediaPlayer = MediaPlayer.create(appContext, uri);
				if (mediaPlayer != null) {
					mediaPlayer.setOnCompletionListener(new ChunkCompletionListener(
							this, chunk));
					// 启动发话
					mediaPlayer.start();
				}
			}
		}

	}

	//声音图片停止播放，图片切换
	public final void play(String text, ImageView btn) {
		
		if (currentView != null) {
			currentView.setBackgroundResource(R.drawable.icon_voice_unselected);
		}
		btn.setBackgroundResource(R.drawable.icon_voice_selected);

		// After a stop, state 2 starts the new text at once. Otherwise, pressing the playing
		// button again only stops it, and stop sets its icon back to unselected. A different
		// button stops the current message before starting its own.
		if (playState == 2) {
			currentView = btn;
			startSynthesis(text);
		} else {
			if (btn.equals(currentView)) {
				stop();
			} else {
				stop();
				currentView = btn;
				startSynthesis(text);
			}
		}

	}

	public final void stop() {
		if (currentView != null) {
			currentView.setBackgroundResource(R.drawable.icon_voice_unselected);
		}

		// State 2 blocks playChunk, which needs 1, and the completion listener, which needs 0, so
		// nothing further plays after a stop.
		playState = 2;
		if (downloadTask != null) {
			downloadTask.cancel(true);
		}
		if (mediaPlayer != null) {// 停止播放
			mediaPlayer.stop();
		}
	}

}

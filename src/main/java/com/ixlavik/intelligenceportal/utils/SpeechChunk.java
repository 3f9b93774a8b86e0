/*
 * Holds one text piece of a spoken message: its text, its message id, its local audio path and
 * whether its audio is loaded. Every accessor is synchronized on the chunk, so a value written on
 * one thread is visible to readers on another.
 */
package com.ixlavik.intelligenceportal.utils;

public final class SpeechChunk {

	//音源在本地的路径
	private String localPath = null;
	//该片段的文本
	private String text = null;
	//音源是否已加载
	private boolean loaded = false;
	//所属发话的标识
	private String messageId;
	
	public synchronized String getLocalPath() {
		return localPath;
	}
	
	public synchronized void setLocalPath(String localPath) {
		this.localPath = localPath;
	}
	public synchronized String getText() {
		return text;
	}
	public synchronized void setText(String text) {
		this.text = text;
	}
	public synchronized boolean isLoaded() {
		return loaded;
	}
	/**
	 * The loaded flag only goes one way; no method clears it.
	 */
	public synchronized void markLoaded() {
		this.loaded = true;
	}
	public synchronized String getMessageId() {
		return messageId;
	}
	public synchronized void setMessageId(String messageId) {
		this.messageId = messageId;
	}
	
}

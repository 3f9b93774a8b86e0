/*
 * Holds a preview's title, author, summary, tags and thumbnail bitmaps in public fields, with a
 * ready flag reached only through its accessors.
 */
package com.galnovik.android.simiyun.model;

import android.graphics.Bitmap;

import java.util.List;

public final class PreviewInfo {
	private boolean ready;
	public List<String> tags;
	public Bitmap[] thumbnails;
	public String summary;
	public String author;
	public String title;

	public final boolean isReady() {
		return this.ready;
	}

	public final void setReady(boolean ready) {
		this.ready = ready;
	}
}

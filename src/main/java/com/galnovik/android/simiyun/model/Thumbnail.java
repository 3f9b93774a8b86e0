/*
 * Record of one thumbnail: a title, path, list index and bitmap, with a selected flag as the only
 * field that changes after construction.
 */
package com.galnovik.android.simiyun.model;

import android.graphics.Bitmap;

public final class Thumbnail {
	private String path;
	private String title;
	private int index;
	private Bitmap bitmap;
	private boolean selected;

	/**
	 * index stays 0 and bitmap null with this constructor.
	 */
	public Thumbnail(String title, String path) {
		super();
		this.title = title;
		this.path = path;
	}

	public Thumbnail(int index, String path, String title, Bitmap bitmap) {
		super();
		this.index = index;
		this.path = path;
		this.title = title;
		this.bitmap = bitmap;
	}

	public final String getTitle() {
		return this.title;
	}

	/**
	 * Only the bitmap is set; title and path read null and index 0.
	 */
	public Thumbnail(Bitmap bitmap) {
		super();
		this.bitmap = bitmap;
	}

	public final int getIndex() {
		return this.index;
	}

	public final String getPath() {
		return path;
	}

	public final boolean isSelected() {
		return selected;
	}

	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	public final Bitmap getBitmap() {
		return this.bitmap;
	}
}

/*
 * Pairs a Bitmap with the url it was fetched from, so callers can match each image to its source.
 */
package com.ixlavik.intelligenceportal.model;

import android.graphics.Bitmap;

/**
 * 按地址下载到的图片及其地址。
 */
public class VoiceTrafficeImage {
	private Bitmap b;
	private String url;

	public Bitmap getB() {
		return b;
	}

	public void setB(Bitmap b) {
		this.b = b;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}

/*
 * Asks the user to confirm before opening a piece of text as a web address; the confirm button
 * hands the text to UrlOpenListener.
 */
package com.ixlavik.intelligenceportal.utils.urlopen;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * 用于处理打开网址的弹出确认
 */
public final class UrlOpener {
	/**
	 * Package-visible so UrlOpenListener can start the intent and show toasts from it.
	 */
	Activity activity;

	public UrlOpener(Activity parentActivity) {
		this.activity = parentActivity;
	}

	/**
	 * 弹出对话框，确认是否要打开指定网址
	 */
	public final void confirmOpenUrl(String url) {
		// A null url shows nothing.
		if (url != null) {
			String message = url.matches("^(https|http)(:\\/\\/).+$") ? "当前内容可能是一个网址，是否要在浏览器中打开？\n\"%s\""
					: "当前内容可能不是一个网址，是否一定要在浏览器中打开？\n\"%s\"";

			AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
			dialog.setTitle("确认");
			dialog.setMessage(String.format(message, url));
			dialog.setNegativeButton("否", null);
			dialog.setPositiveButton("是", new UrlOpenListener(this, url));
			dialog.show();
		}
	}
}

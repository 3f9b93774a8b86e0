/*
 * Positive-button handler of UrlOpener's dialog; it sends a VIEW intent for the URL through the
 * owner's activity.
 */
package com.ixlavik.intelligenceportal.utils.urlopen;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * 处理确认打开网址后的动作
 */
final class UrlOpenListener implements DialogInterface.OnClickListener {
	private final String	url;
	final UrlOpener owner;

	UrlOpenListener(UrlOpener owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		try {
			// 打开网址
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			// Uri.parse does not validate, so any string reaches startActivity; when no app can
			// handle it, the exception is caught and a toast says it cannot be opened in the
			// browser.
			Uri u = Uri.parse(url);
			intent.setData(u);
			owner.activity.startActivity(intent);
		}
		catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(owner.activity, "无法在浏览器中打开", Toast.LENGTH_SHORT).show();
		}
	}
}

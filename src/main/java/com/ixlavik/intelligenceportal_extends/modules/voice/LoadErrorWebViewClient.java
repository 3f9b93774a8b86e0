/*
 * Attached to a WebView in an answer view, it makes the given no-data layout visible when a load
 * fails and then defers to the default WebViewClient handling.
 */
package com.ixlavik.intelligenceportal_extends.modules.voice;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

/**
 * WebViewClient that shows the no-data layout when a page fails to load.
 */
class LoadErrorWebViewClient extends WebViewClient
{
	final AnswerViewHandler parent;
	private final RelativeLayout layoutNodata;

	LoadErrorWebViewClient(AnswerViewHandler parent, RelativeLayout layoutNodata)
	{
		super();
		this.parent = parent;
		this.layoutNodata = layoutNodata;
	}

	/**
	 * This is the four-argument error callback taking the error code, description and failing URL;
	 * nothing in this class hides the overlay again.
	 */
	public void onReceivedError(WebView woj, int arg1, String arg2, String arg3)
	{
		// The overlay is shown before the default error handling runs.
		this.layoutNodata.setVisibility(View.VISIBLE);
		super.onReceivedError(woj, arg1, arg2, arg3);
	}
}

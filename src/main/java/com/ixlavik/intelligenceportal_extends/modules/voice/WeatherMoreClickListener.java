/*
 * Turns a click on a tagged view into a web search page shown inside the app's WebActivity, with
 * the search query read from the clicked view's tag at click time.
 */
package com.ixlavik.intelligenceportal_extends.modules.voice;

import android.content.Intent;
import android.view.View;

import com.ixlavik.intelligenceportal.activity.pronunciation.WebActivity;

/**
 * Opens WebActivity on a search for the view's tag.
 */
class WeatherMoreClickListener implements View.OnClickListener
{
	final PronunciationActivity activity;

	WeatherMoreClickListener(PronunciationActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		// WebActivity receives the search address as the "url" extra.
		Intent intent = new Intent(activity, WebActivity.class);
		// The tag goes into the URL through string concatenation without URL encoding, and a null
		// tag becomes the text "null".
		intent.putExtra("url", "http://www.baidu.com/s?wd=" + view.getTag());
		activity.startActivity(intent);
	}
}

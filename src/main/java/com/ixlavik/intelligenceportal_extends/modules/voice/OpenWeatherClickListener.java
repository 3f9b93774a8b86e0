/*
 * Starts WeatherActivity with an explicit intent that uses this activity as its context.
 */
package com.ixlavik.intelligenceportal_extends.modules.voice;

import android.content.Intent;
import android.view.View;

import com.ixlavik.intelligenceportal.activity.city.weather.WeatherActivity;

/**
 * Click handler that opens WeatherActivity from this activity with no extras.
 */
class OpenWeatherClickListener implements View.OnClickListener
{
	final PronunciationActivity activity;

	OpenWeatherClickListener(PronunciationActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		// No extras or flags are added, so nothing from the voice screen is passed to the weather
		// screen.
		Intent intent = new Intent(activity, WeatherActivity.class);
		activity.startActivity(intent);
	}
}

/*
 * Starts the device settings screen from the activity reached through AnswerViewHandler.
 */
package com.ixlavik.intelligenceportal_extends.modules.voice;

import android.content.Intent;
import android.view.View;

/**
 * Click handler that opens the system settings screen through the android.settings.SETTINGS
 * action.
 */
class OpenSettingsClickListener implements View.OnClickListener
{
	final AnswerViewHandler parent;

	OpenSettingsClickListener(AnswerViewHandler parent)
	{
		this.parent = parent;
	}

	public void onClick(View v)
	{
		// The action string is the value of Settings.ACTION_SETTINGS, written as a literal.
		Intent intent = new Intent("android.settings.SETTINGS");
		parent.activity.startActivity(intent);
	}
}

package com.ixlavik.intelligenceportal_extends.modules.voice;

import android.content.Intent;
import android.view.View;

/**
 * Click handler that opens the system settings screen through the android.settings.SETTINGS
 * action.
 */
class PronunciationActivityClosure2x15 implements View.OnClickListener
{
	final PronunciationActivityClosure2 parent;

	PronunciationActivityClosure2x15(PronunciationActivityClosure2 parent)
	{
		this.parent = parent;
	}

	public void onClick(View v)
	{
		Intent intent = new Intent("android.settings.SETTINGS");
		parent.activity.startActivity(intent);
	}
}

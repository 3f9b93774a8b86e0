/*
 * On click, stores "0" under the "isGrid" preference and starts MainActivity. A non-empty "0"
 * matters because GridRouter resets only an empty value to "1", so the gesture screen stays off.
 */
package com.ixlavik.intelligenceportal.utils.gird;

import android.content.Intent;
import android.view.View;

import com.ixlavik.intelligenceportal.activity.MainActivity;
import com.ixlavik.intelligenceportal.utils.PreferenceUtils;

final class GridDisableListener implements View.OnClickListener{
	
	GridDisableListener(SetGirdPasswordActivity gridDisableActivity) {
		this.activity = gridDisableActivity;
	}
	final SetGirdPasswordActivity activity;
	public final void onClick(View view)
	{
		PreferenceUtils.putValue(activity, "isGrid", "0");
    	Intent localIntent = new Intent(activity, MainActivity.class);
		activity.startActivity(localIntent);
	}
}

/*
 * Click handler for the alert's dismiss button: it stops the activity's looping player, then
 * closes the screen.
 */
package com.ixlavik.intelligenceportal.utils.alarm;

import android.view.View;

final class AlarmAlertListener implements View.OnClickListener{
	
	public AlarmAlertListener(AlarmAlert activity) {
		this.alert = activity;
	}
	
	final AlarmAlert alert;
	
	@Override
	public final void onClick(View arg0) {
		alert.mediaPlayer.stop();
		alert.finish();
	}
}

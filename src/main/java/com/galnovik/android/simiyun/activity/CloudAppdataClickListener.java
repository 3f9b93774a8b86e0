/*
 * Click handler that passes the clicked view to the app-data activity's selectTab, always with
 * false as the second argument.
 */
package com.galnovik.android.simiyun.activity;

import android.view.View;

final class CloudAppdataClickListener
		implements View.OnClickListener {

	final CloudAppdataActivity appdataActivity;

	CloudAppdataClickListener(CloudAppdataActivity pActivity) {
		super();
		appdataActivity = pActivity;
	}

	@Override
	public final void onClick(View v) {
		appdataActivity.selectTab(v, false);
	}
}

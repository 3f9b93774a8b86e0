/*
 * Click handler for the about screen that opens the agreement screen through an explicit Intent
 * started from the about activity.
 */
package com.galnovik.android.simiyun.activity;

import android.content.Intent;
import android.view.View;

final class CloudAboutClickListener
		implements View.OnClickListener {
	final CloudAboutActivity aboutActivity;

	CloudAboutClickListener(CloudAboutActivity pActivity) {
		super();
		aboutActivity = pActivity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(aboutActivity, CloudAgreementActivity.class);
		aboutActivity.startActivity(intent);
	}

}

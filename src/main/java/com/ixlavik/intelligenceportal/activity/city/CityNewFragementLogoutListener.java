/*
 * Logs the user out when the bound view is clicked and sends them to the login screen, using the
 * fragment's host activity for preferences and as the start context.
 */
package com.ixlavik.intelligenceportal.activity.city;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.activity.login.LoginActivity;
import com.ixlavik.intelligenceportal.config.AppFlags;

/**
 * Same logout steps as CityFragmentLogoutListener, for CityNewFragement: clear the flag, save the
 * marker, stop XMPP, open login.
 */
class CityNewFragementLogoutListener implements View.OnClickListener {
	final CityNewFragement owner;

	CityNewFragementLogoutListener(final CityNewFragement fragement) {
		owner = fragement;
	}

	@Override
	public void onClick(final View v) {
		// Cleared first so code checking AppFlags.loggedIn treats the session as ended from here
		// on.
		AppFlags.loggedIn = false;

		owner.baseActivity.finish();
		SharedPreferences sf = owner.baseActivity.getSharedPreferences("spName",
				Context.MODE_PRIVATE);
		// Written synchronously so the login screen already sees "loginout" = 1.
		sf.edit().putInt("loginout", 1).commit();

		IpApplication.getInstance().stopXmppService();
		// Closes the other activities, passing the current LoginActivity instance as the one to
		// keep.
		IpApplication.getInstance().killOtherActivities(
				LoginActivity.getInstance());
		Intent intent = new Intent(owner.baseActivity, LoginActivity.class);
		owner.startActivity(intent);
	}
}

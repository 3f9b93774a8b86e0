/*
 * Caches the name, date and activation text views of one row together with its adapter.
 */
package com.ixlavik.intelligenceportal.adapter.feedback;

import android.widget.TextView;

final class UserTuijianHolder {

	final UserTuijianAdapter adapter;

	TextView usernameText;
	TextView createTimeText;
	TextView activationText;

	UserTuijianHolder(UserTuijianAdapter adapter) {
		this.adapter = adapter;
	}

}

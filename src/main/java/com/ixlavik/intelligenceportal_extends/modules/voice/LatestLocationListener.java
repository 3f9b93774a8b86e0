/*
 * Registered with the location client, it overwrites the activity's mLocation with every fix, so
 * anything reading that field sees only the latest one; POI callbacks are ignored.
 */
package com.ixlavik.intelligenceportal_extends.modules.voice;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * Keeps the newest location fix from the Baidu location client on the activity.
 */
class LatestLocationListener implements BDLocationListener {

	final PronunciationActivity activity;

	LatestLocationListener(final PronunciationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(final BDLocation mLocation) {
		// Each fix replaces the last, and it is stored as given, even if null.
		this.activity.mLocation = mLocation;
	}
	
	@Override
	public void onReceivePoi(final BDLocation location) {}
}

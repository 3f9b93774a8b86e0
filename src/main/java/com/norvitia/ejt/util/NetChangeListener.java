/*
 * Refreshes the network flags through HttpUtil.connDetector each time a broadcast is received.
 */
package com.norvitia.ejt.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetChangeListener extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		HttpUtil.connDetector(context);
	}
}

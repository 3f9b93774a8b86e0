/*
 * When caching is enabled and a network is active, loads the cached ids from CacheStore and
 * queries them on a new thread through BatchTask.
 */
package com.renrero.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ConnectionChangeReceiver extends BroadcastReceiver
{
	private String[] agentIds;

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		if(SdkSettings.isCacheEnabled() == true)
		{
			if(context != null)
			{
				ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				// This is whatever network is active, not only Wi-Fi, and null means there is no
				// connection.
				NetworkInfo wifiNetworkInfo = connMgr.getActiveNetworkInfo();
				connMgr.getNetworkInfo(0);
				if(wifiNetworkInfo != null)
				{
					// Once connected, resend the ids cached while offline.
					CacheStore.init(context);
					this.agentIds = CacheStore.getCachedIds();
					// No thread is started when no ids are cached.
					if (this.agentIds.length != 0) {
						new Thread(new BatchTask(this.agentIds)).start();
					}
				}
			}
		}
	}
}

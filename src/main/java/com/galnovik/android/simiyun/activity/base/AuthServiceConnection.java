/*
 * Receives the bound service for BaseAuthenticateActivity. On connect it stores the service on the
 * activity, starts its scheduled check and registers it with the shared application tracker.
 * Disconnects are ignored, so the activity keeps its last reference.
 */
package com.galnovik.android.simiyun.activity.base;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.http.base.LocalBinder;

final class AuthServiceConnection implements ServiceConnection {
	AuthServiceConnection (BaseAuthenticateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		activity.service = ((LocalBinder) service).getService();
		if (activity.service != null) {
			activity.service.scheduleCheck();
			AppState.application.setService(activity.service);
		}
	}
		
	@Override
	public final void onServiceDisconnected(ComponentName name) {
	}
	
	private final BaseAuthenticateActivity activity;
}

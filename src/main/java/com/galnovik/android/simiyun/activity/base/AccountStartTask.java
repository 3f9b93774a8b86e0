/*
 * Deferred start of an account login: it logs the username from the activity's request bundle,
 * then may pass the request on to the activity tracker.
 */
package com.galnovik.android.simiyun.activity.base;

import com.galnovik.android.simiyun.task2.ConfigBuilder;
import com.galnovik.android.simiyun.util.Logger;

final class AccountStartTask implements Runnable {
	AccountStartTask(BaseAuthenticateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		Logger.info(
				"start account: "
						+ activity.requestParams
								.getString("username"));
		// isDebugMode returns AppState.autoSyncEnabled; when that is false, the request is only
		// logged and nothing is executed.
		if (BaseAuthenticateActivity.isDebugMode()) {
			activity.requestParams.putInt("action",
					activity.action);
			activity.appManager.execute(
					new ConfigBuilder(
							activity.requestParams, activity));
		}
	}

	private final BaseAuthenticateActivity activity;
}

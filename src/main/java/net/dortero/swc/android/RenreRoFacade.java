/*
 * Static helpers that configure the agent library with an app key and start or stop its agent
 * manager for a given Android context.
 */
package net.dortero.swc.android;

import android.content.Context;

public final class RenreRoFacade {
	
	public final static String appKey = com.renrero.lib.SdkSettings.getAppKey();

	public static void initRenreRo() {
		com.renrero.lib.SdkSettings.init("YOUR_RENRERO_APP_KEY", true);
		// The manager is initialized only after the settings call above.
		com.renrero.lib.AgentManager.init();
	}
	
	public static void startRenreRo(Context ctx) {
		com.renrero.lib.AgentManager.getInstance().start(ctx);
	}
	
	public static void stopRenreRo(Context ctx) {
		com.renrero.lib.AgentManager.getInstance().stop(ctx);
	}
}

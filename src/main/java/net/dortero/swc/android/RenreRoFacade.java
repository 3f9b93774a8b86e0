package net.dortero.swc.android;

import android.content.Context;

public final class RenreRoFacade {
	
	public final static String appKey = com.renrero.lib.b_2.a;

	public static void initRenreRo() {
		// The key string must be replaced with a real one before use.
		com.renrero.lib.b_2.a("YOUR_RENRERO_APP_KEY", true);
		// Must follow the key call above, since it runs after the key is set.
		com.renrero.lib.b_2.a();
	}
	
	public static void startRenreRo(Context ctx) {
		com.renrero.lib.b_2.a(ctx);
	}
	
	public static void stopRenreRo(Context ctx) {
		com.renrero.lib.b_2.b(ctx);
	}
}

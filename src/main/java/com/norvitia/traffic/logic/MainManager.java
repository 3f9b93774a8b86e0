package com.norvitia.traffic.logic;

import android.content.Context;

import java.util.Timer;

/**
 * Shared state of the traffic services: the timer that times out connection tasks.
 */
public class MainManager {
	/**
	 * The daemon flag means pending timeouts never keep the process alive.
	 */
	public static final Timer timer = new Timer("norvitia-timeout", true);

	/** The package name of the calling app, which the services check against Variable.packagenames. */
	public static String getVersionCode(Context context) {
		return context.getPackageName();
	}
}

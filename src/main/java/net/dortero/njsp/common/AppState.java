/*
 * Process-wide flags that ListenerActivity reads and sets so the listener is initialized and
 * registered only when needed.
 */
package net.dortero.njsp.common;

public final class AppState {

	public static boolean started = false;
	public static boolean registered = false;
}

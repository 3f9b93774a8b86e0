/*
 * Debounces taps and posts with one shared timestamp. A call inside the window after the last
 * accepted event reports a repeat and leaves the timestamp unchanged; otherwise it records the
 * current time. Taps use a 500 ms window and posts a 1000 ms window.
 */
package com.ixlavik.intelligenceportal.utils;

/**
 * 用于防止按钮重复点击
 * 
 */
public final class ClickGuard {
	static long lastEventTime = 0L;

	/**
	 * 判断是否是重复敲击
	 * 
	 */
	public static boolean isRepeatedTap() {
		boolean pressed = false;
		long currentTime = System.currentTimeMillis();
		// A negative gap, from the clock moving back, counts as accepted. Example: last accepted
		// at 1000, a tap at 1300 is a repeat, and a tap at 1600 is accepted.
		if ((currentTime - lastEventTime < 0)
				|| (currentTime - lastEventTime > 500L))
			lastEventTime = currentTime;
		else
			pressed = true;
		return pressed;
	}

	/**
	 * 判断是否是重复发表
	 * 
	 */
	public static boolean isRepeatedPost() {
		boolean pressed = false;
		long currentTime = System.currentTimeMillis();
		System.out.println("--post>---" + (currentTime - lastEventTime));
		if ((currentTime - lastEventTime < 0)
				|| (currentTime - lastEventTime > 1000)) {
			lastEventTime = currentTime;
		} else {
			pressed = true;
		}
		return pressed;
	}
}

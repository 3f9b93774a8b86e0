/*
 * Callback that ScreenStateReceiver invokes when the screen turns off.
 */
package com.ixlavik.intelligenceportal.utils;

public interface GridCheckCallback {

	void onScreenOff();

}

/*
 * Declares a PopupWindow subclass whose only field is a static instance that starts out null.
 */
package com.ixlavik.intelligenceportal.utils;

import android.widget.PopupWindow;

public final class PhotoPopupHolder extends PopupWindow {
	private static PhotoPopupHolder instance = null;
}

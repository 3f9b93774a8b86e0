/*
 * Secondary-button callback of the plugin confirm dialog; its only action is to dismiss the dialog
 * it was given.
 */
package com.ixlavik.intelligenceportal.utils.plug;

import com.ixlavik.intelligenceportal.components.ConfirmTipDialog;
import com.ixlavik.intelligenceportal.listener.ClickCallback;

final class DismissListener implements ClickCallback {
	final	PluginManager		outer;
	private final ConfirmTipDialog	dialog;

	DismissListener(PluginManager plugin, ConfirmTipDialog dialog) {
		this.outer = plugin;
		this.dialog = dialog;
	}

	@Override
	public final void Onclick() {
		dialog.dismiss();
	}
}

/*
 * Primary-button callback of the plugin confirm dialog; it starts a download for install (type 0)
 * or update (type 2), and for any other type it does nothing.
 */
package com.ixlavik.intelligenceportal.utils.plug;

import com.ixlavik.intelligenceportal.listener.ClickCallback;

final class InstallConfirmListener implements ClickCallback {
	final	PluginManager	outer;
	private final int						type;
	private final String				url;
	private final String				name;

	InstallConfirmListener(PluginManager plugin, int type, String url, String name) {
		this.outer = plugin;
		this.type = type;
		this.url = url;
		this.name = name;
	}

	@Override
	public final void Onclick() {
		if (type == 0 || 2 == type) {
			// Spaces are escaped so the address can be parsed as a request URL, e.g. "a b.apk"
			// becomes "a%20b.apk".
			outer.startDownload(url.replaceAll(" ", "%20"), name);
		}
	}
}

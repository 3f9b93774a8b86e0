/*
 * Shows each incoming XMPP message's text as a notification when the stored isMsg preference is
 * enabled. Any exception while reading the preference or posting the notification is printed and
 * swallowed, so the listener always returns normally.
 */
package com.ixlavik.intelligenceportal;

import com.ixlavik.intelligenceportal.utils.PreferenceUtils;
import com.ixlavik.intelligenceportal.utils.notify.NotificationHelper;
import com.ixlavik.xmpp.MessageListener;
import com.ixlavik.xmpp.XmppMessage;

final class MessageReceiver implements MessageListener {
	final IpApplication application;

	MessageReceiver(IpApplication application) {
		this.application = application;
	}

	@Override
	public final void onMessage(XmppMessage message) {
		try {
			String isMsg = (String) PreferenceUtils
					.getValue(application.getApplicationContext(), "String",
							"isMsg");
			// An unset or empty preference counts as off, so notifications need an explicit value
			// other than "0".
			if (!PreferenceUtils.isEmpty(isMsg) && !"0".equals(isMsg)) {
				NotificationHelper.getInstance().showNotification(application,
						message.getMessage());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		PreferenceUtils.getValue(application, "String", "isvibrate");
		PreferenceUtils.getValue(application, "String", "is_ring");
	}
}

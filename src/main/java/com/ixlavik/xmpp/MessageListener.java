/*
 * Single-method callback that XmppManager calls with each message it delivers.
 */
package com.ixlavik.xmpp;

/**
 * 收到推送消息时的回调。
 */
public interface MessageListener {
	void onMessage(XmppMessage message);
}

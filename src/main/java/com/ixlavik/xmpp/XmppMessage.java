/*
 * Immutable holder of the packet id, sender and body that XmppManager builds for each delivered
 * message; there the id can be null but the body cannot.
 */
package com.ixlavik.xmpp;

/**
 * 一条推送消息：消息编号、发送方和正文。
 */
public class XmppMessage {
	private final String id;
	private final String from;
	private final String message;

	public XmppMessage(String id, String from, String message) {
		this.id = id;
		this.from = from;
		this.message = message;
	}

	public String getId() {
		return id;
	}

	public String getFrom() {
		return from;
	}

	public String getMessage() {
		return message;
	}
}

/*
 * connect starts a background thread that runs connectNow. connectNow drops any earlier
 * connection, works out host and port, opens the link with a message listener attached and logs
 * in. The connection is stored only after login succeeds, so isConnected stays false after a
 * failure. Incoming messages pass through deliver, which skips empty bodies, applies the optional
 * duplicate check against seen and hands the rest to the listener. connectNow and disconnect lock
 * the manager, so they do not interleave.
 */
package com.ixlavik.xmpp;

import android.content.Context;
import android.net.Uri;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 推送客户端：以用户 ID 和设备号登录推送服务器(XMPP)，把收到的每条消息交给 MessageListener。
 * 服务器在门户服务器所在主机的 5222 端口(门户地址设置 portal.server 同样适用)，
 * 系统属性 xmpp.server(host:port)可另行指定。
 * setDedupe(true) 时同一消息编号只交付一次。
 */
public class XmppManager {

	private final Context context;
	private MessageListener listener;
	private boolean dedupe;
	/**
	 * Ids delivered while dedupe is on, in arrival order; guarded by its own lock because deliver
	 * runs outside the manager's lock.
	 */
	private final Set<String> seen = new LinkedHashSet<String>();
	private XMPPConnection connection;

	public XmppManager(Context context) {
		this.context = context;
	}

	public void setListener(MessageListener listener) {
		this.listener = listener;
	}

	public void setDedupe(boolean dedupe) {
		this.dedupe = dedupe;
	}

	public boolean isConnected() {
		return connection != null && connection.isAuthenticated();
	}

	/**
	 * 在后台线程连接并登录；失败只记录日志，不影响调用方。
	 */
	public void connect(final String userId, final String deviceId) {
		new Thread("xmpp-connect") {
			@Override
			public void run() {
				try {
					connectNow(userId, deviceId);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	synchronized void connectNow(String userId, String deviceId) throws Exception {
		// Closing the old connection first means a repeated connect replaces the session instead
		// of opening a second one.
		disconnect();
		String server = System.getProperty("xmpp.server");
		if (server == null) {
			server = Uri.parse(System.getProperty("portal.server", "http://203.0.113.10:8080/znmh_FEP/")).getHost() + ":5222";
		}
		// The port follows the last colon: "host.example:5223" gives port 5223, and text without a
		// colon becomes the host with port 5222; a non-numeric port throws, which connect catches
		// and prints.
		int colon = server.lastIndexOf(':');
		String host = colon > 0 ? server.substring(0, colon) : server;
		int port = colon > 0 ? Integer.parseInt(server.substring(colon + 1)) : 5222;
		ConnectionConfiguration config = new ConnectionConfiguration(host, port);
		// Security mode is off, the roster is not loaded at login and automatic reconnection is
		// off, so after a drop the link stays down until connectNow runs again.
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		config.setRosterLoadedAtLogin(false);
		config.setReconnectionAllowed(false);
		XMPPConnection conn = new XMPPConnection(config);
		// The listener is added before connect so messages arriving right after login are not
		// missed; the filter passes only Message packets, so the cast cannot fail.
		conn.addPacketListener(new PacketListener() {
			@Override
			public void processPacket(Packet packet) {
				deliver((Message) packet);
			}
		}, new PacketTypeFilter(Message.class));
		conn.connect();
		// A slash in the user id becomes an underscore, e.g. "a/b" logs in as "a_b"; in XMPP
		// addresses a slash begins the resource part.
		String user = userId.replace('/', '_');
		boolean noDevice = deviceId == null || deviceId.length() == 0;
		// With a device id, it serves as both password and resource; without one, the password is
		// empty and the resource is "portal".
		conn.login(user, noDevice ? "" : deviceId, noDevice ? "portal" : deviceId);
		connection = conn;
	}

	void deliver(Message message) {
		// Messages without a body are dropped before the duplicate check, so their ids never enter
		// seen.
		if (message.getBody() == null) {
			return;
		}
		String id = message.getPacketID();
		synchronized (seen) {
			// seen.add returns false for an id already recorded; with dedupe off or a null id,
			// every message passes.
			if (dedupe && id != null && !seen.add(id)) {
				return;
			}
		}
		// While no listener is set, messages are dropped, though with dedupe on their ids are
		// still recorded.
		if (listener != null) {
			listener.onMessage(new XmppMessage(id, message.getFrom(), message.getBody()));
		}
	}

	public synchronized void disconnect() {
		// Does nothing when there is no connection; clearing the field makes isConnected report
		// false.
		if (connection != null) {
			connection.disconnect();
			connection = null;
		}
	}
}

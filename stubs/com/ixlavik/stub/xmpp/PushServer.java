package com.ixlavik.stub.xmpp;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replacement for the portal's XMPP push server: a small XMPP server on a free loopback port that
 * does what the app's push client (com.ixlavik.xmpp.XmppManager over Smack) needs: stream setup
 * without TLS, SASL PLAIN login (any password), resource binding and session, and delivery of
 * pushed messages (push(user, text)) to the logged-in sessions of that user. Other stanzas are
 * answered with an empty result (iq) or ignored (presence). Point the app at it with the system
 * property xmpp.server=127.0.0.1:<port> (start() does that).
 */
public final class PushServer {
    private final ServerSocket socket;
    private final List<Session> sessions = new CopyOnWriteArrayList<Session>();
    private final AtomicInteger ids = new AtomicInteger();

    public PushServer() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::accept, "push-server");
        t.setDaemon(true);
        t.start();
    }

    public static PushServer start() throws IOException {
        PushServer s = new PushServer();
        System.setProperty("xmpp.server", "127.0.0.1:" + s.port());
        return s;
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void stop() throws IOException {
        socket.close();
        for (Session s : sessions) {
            s.close();
        }
        System.clearProperty("xmpp.server");
    }

    /** Users (login names) with a bound session. */
    public List<String> users() {
        List<String> out = new CopyOnWriteArrayList<String>();
        for (Session s : sessions) {
            if (s.jid != null) {
                out.add(s.user);
            }
        }
        return out;
    }

    /** Sends a chat message with this body to every bound session of the user; returns how many. */
    public int push(String user, String text) throws IOException {
        int n = 0;
        for (Session s : sessions) {
            if (s.jid != null && s.user.equals(user)) {
                s.send("<message to='" + s.jid + "' from='push@127.0.0.1' id='push" + ids.incrementAndGet()
                        + "' type='chat'><body>" + escape(text) + "</body></message>");
                n++;
            }
        }
        return n;
    }

    /** Sends the same stanza id again (a repeated delivery). */
    public void pushAgain(String user, String text) throws IOException {
        for (Session s : sessions) {
            if (s.jid != null && s.user.equals(user)) {
                s.send("<message to='" + s.jid + "' from='push@127.0.0.1' id='push" + ids.get()
                        + "' type='chat'><body>" + escape(text) + "</body></message>");
            }
        }
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket c = socket.accept();
                Session s = new Session(c);
                sessions.add(s);
                Thread t = new Thread(s, "push-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static final Pattern ID = Pattern.compile("\\sid=[\"']([^\"']*)[\"']");
    private static final Pattern RESOURCE = Pattern.compile("<resource>([^<]*)</resource>");

    private final class Session implements Runnable {
        final Socket socket;
        final Writer out;
        final StringBuilder buf = new StringBuilder();
        String user;
        String jid;
        boolean authenticated;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        }

        synchronized void send(String xml) throws IOException {
            out.write(xml);
            out.flush();
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        @Override
        public void run() {
            try {
                Reader in = new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8);
                char[] chunk = new char[4096];
                for (int n; (n = in.read(chunk)) > 0;) {
                    buf.append(chunk, 0, n);
                    while (step()) {
                        // handle every complete stanza in the buffer
                    }
                }
            } catch (IOException ignored) {
            } finally {
                sessions.remove(this);
                close();
            }
        }

        /** Handles one complete element at the start of the buffer; false when more input is needed. */
        private boolean step() throws IOException {
            int start = buf.indexOf("<");
            if (start < 0) {
                buf.setLength(0);
                return false;
            }
            buf.delete(0, start);
            String s = buf.toString();
            if (s.startsWith("<?xml")) {
                int e = s.indexOf("?>");
                if (e < 0) {
                    return false;
                }
                buf.delete(0, e + 2);
                return true;
            }
            if (s.startsWith("<stream:stream")) {
                int e = s.indexOf('>');
                if (e < 0) {
                    return false;
                }
                buf.delete(0, e + 1);
                String features = authenticated
                        ? "<bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'/><session xmlns='urn:ietf:params:xml:ns:xmpp-session'/>"
                        : "<mechanisms xmlns='urn:ietf:params:xml:ns:xmpp-sasl'><mechanism>PLAIN</mechanism></mechanisms>";
                send("<?xml version='1.0'?><stream:stream xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams'"
                        + " id='s" + ids.incrementAndGet() + "' from='127.0.0.1' version='1.0'><stream:features>"
                        + features + "</stream:features>");
                return true;
            }
            if (s.startsWith("</stream:stream>")) {
                send("</stream:stream>");
                close();
                return false;
            }
            String name = s.substring(1).split("[\\s/>]", 2)[0];
            String element = element(s, name);
            if (element == null) {
                return false;
            }
            buf.delete(0, element.length());
            if (name.equals("auth")) {
                String b64 = element.replaceAll("(?s)^<auth[^>]*>|</auth>$|<auth[^>]*/>", "").trim();
                String[] parts = new String(Base64.getDecoder().decode(b64), StandardCharsets.UTF_8).split("\u0000");
                user = parts.length > 1 ? parts[1] : parts[0];
                authenticated = true;
                send("<success xmlns='urn:ietf:params:xml:ns:xmpp-sasl'/>");
            } else if (name.equals("iq")) {
                Matcher id = ID.matcher(element);
                String iqId = id.find() ? id.group(1) : "";
                if (element.contains("urn:ietf:params:xml:ns:xmpp-bind")) {
                    Matcher r = RESOURCE.matcher(element);
                    String resource = r.find() ? r.group(1) : "portal";
                    jid = user + "@127.0.0.1/" + resource;
                    send("<iq type='result' id='" + iqId + "'><bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'><jid>"
                            + jid + "</jid></bind></iq>");
                } else {
                    send("<iq type='result' id='" + iqId + "'/>");
                }
            }
            return true;
        }

        /** The whole element named name at the start of s, or null if it is not complete yet. */
        private String element(String s, String name) {
            int gt = s.indexOf('>');
            if (gt < 0) {
                return null;
            }
            if (s.charAt(gt - 1) == '/') {
                return s.substring(0, gt + 1);
            }
            String close = "</" + name + ">";
            int e = s.indexOf(close);
            return e < 0 ? null : s.substring(0, e + close.length());
        }
    }
}

/*
 * Holds a set-top box binding reply as six strings with getters and setters; no field is checked
 * or converted.
 */
package com.ixlavik.intelligenceportal.model.family.tv;

/**
 * The result of binding a set-top box: an empty messages means bound, and the push server account the commands go through.
 */
public class Bind {
    private String id;
    /**
     * A null value is not the same as an empty one, so callers check for null before testing for
     * emptiness.
     */
    private String messages;
    private String xmppServer;
    /**
     * Kept as text; opening a connection needs it parsed to a number, which fails on null or
     * non-digit text.
     */
    private String port;
    private String xmppId;
    /**
     * Held in memory as plain text and handed back unchanged by its getter.
     */
    private String xmppPassword;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessages() {
        return messages;
    }

    public void setMessages(String messages) {
        this.messages = messages;
    }

    public String getXmppServer() {
        return xmppServer;
    }

    public void setXmppServer(String xmppServer) {
        this.xmppServer = xmppServer;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getXmppId() {
        return xmppId;
    }

    public void setXmppId(String xmppId) {
        this.xmppId = xmppId;
    }

    public String getXmppPassword() {
        return xmppPassword;
    }

    public void setXmppPassword(String xmppPassword) {
        this.xmppPassword = xmppPassword;
    }
}

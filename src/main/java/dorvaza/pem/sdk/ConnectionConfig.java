/*
 * Connection settings, with defaults for port, user name and password, while host, device name and
 * channel start null.
 */
package dorvaza.pem.sdk;

/**
 * <p>
 * ConnectionConfig
 * <p>
 * ConnectionConfig
 *
 */
public final class ConnectionConfig {
    public Short port = 6888;
    public String username = "admin";
    public String password = "12345";
    public String host;
    public String deviceName;
    public String channel;
}

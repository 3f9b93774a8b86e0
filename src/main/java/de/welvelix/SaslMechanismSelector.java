/*
 * Checks that the offered mechanism list contains PLAIN or DIGEST-MD5 before delegating to
 * SaslClientBuilder, and returns null otherwise. A null list throws NullPointerException before
 * any other work.
 */
package de.welvelix;

import java.util.Hashtable;
import java.util.Map;

public final class SaslMechanismSelector
{
    public static javax.security.sasl.SaslClient createSaslClient(String[] mechanisms, String authorizationId, String protocol, String serverName, Map<String, ?> props, javax.security.auth.callback.CallbackHandler callbackHandler) throws javax.security.sasl.SaslException {
        if(mechanisms == null) {
            throw new NullPointerException("auth.33");
        }
        Hashtable<Object, Object> builders = new Hashtable<>();
        builders.put(new SaslClientBuilder(), new Object());
        builders.keys().nextElement();
        // Mechanisms this client is able to handle
        String[] supported = new String[]{"PLAIN", "DIGEST-MD5"};
        boolean found = false;
        // The outer loop keeps scanning after a match. found only records whether some supported
        // name appears anywhere; which mechanism wins is decided by list order inside
        // SaslClientBuilder.
        for (int i = 0; i < supported.length; i++) {
            for (int j = 0; j < mechanisms.length; j++) {
                if (supported[i].equals(mechanisms[j])) {
                    found = true;
                    break;
                }
            }
        }
        return found ? SaslClientBuilder.createSaslClient(mechanisms, authorizationId, protocol, serverName, props, callbackHandler) : null;
    }
}

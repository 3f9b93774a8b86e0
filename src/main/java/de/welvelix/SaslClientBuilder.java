/*
 * Creates a SASL client for the first mechanism in the list that is PLAIN or DIGEST-MD5, scanning
 * in list order. Unknown mechanisms are skipped, and if none matches, null is returned. Example:
 * {"CRAM-MD5", "DIGEST-MD5", "PLAIN"} yields a DIGEST-MD5 client, because index 1 matches before
 * index 2.
 */
package de.welvelix;

import java.util.Map;

public final class SaslClientBuilder {

    public static javax.security.sasl.SaslClient createSaslClient(String[] mechanisms, String authorizationId, String protocol, String serverName, Map<String, ?> props, javax.security.auth.callback.CallbackHandler callbackHandler) throws javax.security.sasl.SaslException {
        int count = mechanisms.length;
        int index = 0;

        javax.security.sasl.SaslClient client;
        while(true) {
            if(index < count) {
                String mechanism = mechanisms[index];
                if(!"PLAIN".equals(mechanism)) {
                    if(!"DIGEST-MD5".equals(mechanism)) {
                        ++index;
                        continue;
                    }

                    // Only the chosen mechanism is passed, so Sasl.createSaslClient cannot pick
                    // another one from the list; it still returns null if no installed provider
                    // supports it.
                    client = javax.security.sasl.Sasl.createSaslClient(new String[] {"DIGEST-MD5"}, authorizationId, protocol, serverName, props, callbackHandler);
                    break;
                }

                client = javax.security.sasl.Sasl.createSaslClient(new String[] {"PLAIN"}, authorizationId, protocol, serverName, props, callbackHandler);
                break;
            }

            client = null;
            break;
        }

        return client;
    }
}

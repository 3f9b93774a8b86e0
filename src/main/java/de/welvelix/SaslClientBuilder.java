package de.welvelix;

import java.util.Map;

public final class SaslClientBuilder {

    /**
     * Takes the first PLAIN or DIGEST-MD5 in the caller's order; {"DIGEST-MD5","PLAIN"} gives the
     * DIGEST-MD5 client.
     */
    public static org.a.a.a.a.b.c createSaslClient(String[] mechanisms, String authorizationId, String protocol, String serverName, Map<String, ?> props, org.a.a.a.a.a.a.b_2 callbackHandler) {
        String[] candidates = mechanisms;
        int count = mechanisms.length;
        int index = 0;

        org.a.a.a.a.b.c client;
        while(true) {
            if(index < count) {
                String mechanism = candidates[index];
                if(!"PLAIN".equals(mechanism)) {
                    if(!"DIGEST-MD5".equals(mechanism)) {
                        ++index;
                        continue;
                    }

                    client = com.d.a.a.b_2.a(authorizationId, protocol, serverName, props, callbackHandler);
                    break;
                }

                client = new org.a.c.a.a.a.a_2(authorizationId, callbackHandler);
                break;
            }

            // Reached when no entry matched, including an empty array or only null entries.
            client = null;
            break;
        }

        return client;
    }
}

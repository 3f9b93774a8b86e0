/*
 * Checks how SaslMechanismSelector.createSaslClient picks a SASL client from the mechanisms a
 * server offers, with a fixed callback handler for the credentials. The server's list is walked in
 * order and unknown entries are skipped. With no known entry the result is null.
 */
package de.welvelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.sasl.SaslClient;

import org.junit.Test;

public class SaslMechanismSelectorTest {

    /**
     * Answers only the name and password callbacks; a mechanism that asks for anything else gets
     * no answer from this handler.
     */
    private final CallbackHandler credentials = (Callback[] callbacks) -> {
        for (Callback c : callbacks) {
            if (c instanceof NameCallback)
                ((NameCallback) c).setName("user1");
            else if (c instanceof PasswordCallback)
                ((PasswordCallback) c).setPassword("secret".toCharArray());
        }
    };

    /** The server's first offered mechanism that the client knows wins; unknown ones give no client. */
    @Test
    public void picksFirstKnownMechanismInServerOrder() throws Exception {
        // X-OAUTH2 is passed over and DIGEST-MD5 wins over PLAIN only because the server lists it
        // first; the authorisation id is null here.
        SaslClient digest = SaslMechanismSelector.createSaslClient(new String[] { "X-OAUTH2", "DIGEST-MD5", "PLAIN" },
                null, "xmpp", "push.example", new HashMap<String, Object>(), credentials);
        assertEquals("DIGEST-MD5", digest.getMechanismName());

        // With PLAIN listed first, PLAIN wins even though DIGEST-MD5 is also offered; the
        // authorisation id user1 appears in the first message.
        SaslClient plain = SaslMechanismSelector.createSaslClient(new String[] { "PLAIN", "DIGEST-MD5" },
                "user1", "xmpp", "push.example", new HashMap<String, Object>(), credentials);
        assertEquals("PLAIN", plain.getMechanismName());
        // PLAIN's first message: authorisation id, user and password, NUL-separated
        assertEquals("user1\0user1\0secret", new String(plain.evaluateChallenge(new byte[0]), "UTF-8"));

        // When none of the offered mechanisms is known, the result is null rather than an
        // exception.
        assertNull(SaslMechanismSelector.createSaslClient(new String[] { "X-OAUTH2", "EXTERNAL" },
                null, "xmpp", "push.example", new HashMap<String, Object>(), credentials));
    }
}

/*
 * Checks XmppManager against a PushServer. A guest device connects, receives pushes through its
 * listener with dedupe on, is checked against pushes meant for another user, and disconnects.
 * waitFor polls a condition every 20 ms for at most 500 rounds, about 10 seconds, and returns
 * quietly on timeout, so each wait is followed by its own assertion.
 */
package com.ixlavik.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixlavik.stub.xmpp.PushServer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)

public class XmppManagerTest {

    private static void waitFor(java.util.function.BooleanSupplier c) throws InterruptedException {
        for (int i = 0; i < 500 && !c.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void loggedInDeviceGetsEachPushOnceWhenDeduplicating() throws Exception {
        PushServer server = PushServer.start();
        XmppManager client = new XmppManager(RuntimeEnvironment.getApplication());
        final List<String> got = new CopyOnWriteArrayList<String>();
        // got is a CopyOnWriteArrayList because the listener adds to it while the test thread
        // reads it.
        client.setListener(m -> got.add(m.getMessage()));
        client.setDedupe(true);
        try {
            // a guest connects as "0000/<device>", which logs in as 0000_<device>
            client.connect("0000/dev42", "dev42");
            waitFor(() -> client.isConnected() && server.users().contains("0000_dev42"));
            assertTrue(client.isConnected());

            assertEquals(1, server.push("0000_dev42", "{\"title\":\"停水通知\"}"));
            // pushAgain repeats the first message, and dedupe must drop it, so only two messages
            // arrive, with the weather alert second.
            server.pushAgain("0000_dev42", "{\"title\":\"停水通知\"}");
            assertEquals(1, server.push("0000_dev42", "{\"title\":\"天气预警\"}"));
            waitFor(() -> got.size() >= 2);
            // The extra 200 ms lets a late duplicate arrive before the count is checked at exactly
            // 2.
            Thread.sleep(200);
            assertEquals(2, got.size());
            assertEquals("{\"title\":\"天气预警\"}", got.get(1));
            // another user gets nothing
            assertEquals(0, server.push("13800000001", "x"));

            client.disconnect();
            waitFor(() -> server.users().isEmpty());
            assertTrue(server.users().isEmpty());
        } finally {
            // disconnect runs again in finally so that a failed assertion still closes the client
            // and stops the server.
            client.disconnect();
            server.stop();
        }
    }
}

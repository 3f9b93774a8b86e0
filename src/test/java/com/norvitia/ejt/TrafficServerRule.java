package com.norvitia.ejt;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norvitia.server.TrafficServer;

import java.io.File;
import java.util.concurrent.Callable;

/** Starts the traffic server replacement once per class loader and points the app at it. */
final class TrafficServerRule {
    static TrafficServer server;

    static synchronized TrafficServer start() throws Exception {
        if (server == null) {
            server = TrafficServer.start(new File("stubs/traffic-data"));
            System.setProperty("norvitia.host", server.host());
            System.setProperty("baidu.location", "32.0416,118.7845,南京市");
            System.setProperty("baidu.poi.data", "stubs/baidu-pois.tsv");
            System.setProperty("norvitia.simplemap", server.simpleMapUrl());
        }
        return server;
    }

    /** Runs the main looper until the condition holds (background tasks post their results to it). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // 200 rounds of 25 ms give about five seconds. The condition is checked after each idle,
        // so results already posted pass in the first round.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("condition not reached");
    }

    private TrafficServerRule() {
    }
}

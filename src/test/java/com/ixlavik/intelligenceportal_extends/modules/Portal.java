package com.ixlavik.intelligenceportal_extends.modules;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Waits, running the main looper, until the app has handled the portal server's replies. */
public final class Portal {

    /**
     * Runs the main looper before each check, so queued replies are handled first. It polls 250
     * times, 20 ms apart (about 5 s of sleep), then fails.
     */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the screen did not get its reply");
    }
}

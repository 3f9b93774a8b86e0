package com.galnovik.android.simiyun.activity;

/** Ends the splash after its delay: the splash then routes to the entry or the login screen (0x48). */
final class SplashInitTask implements Runnable {
    private final SplashScreenActivity activity;

    SplashInitTask(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A successful result with action 0x48 and no request, data or error; the splash routes on
        // this alone.
        activity.dispatchResult(0x48, null, true, null, null, null);
    }
}

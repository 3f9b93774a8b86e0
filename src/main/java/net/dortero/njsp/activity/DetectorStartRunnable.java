package net.dortero.njsp.activity;

/**
 * Starts the detector activity's animation when run.
 */
final class DetectorStartRunnable implements Runnable {
    final DetectorActivity activity;

    DetectorStartRunnable(DetectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Starts the activity's micAnimation. This throws if that field is still null when the
        // runnable runs.
        activity.micAnimation.start();
    }
}

package com.galnovik.android.simiyun.common;

/**
 * Whether the app went to the background while the portal's grid lock (nine-point input) is on,
 * so that the cloud screens ask for the grid again when they come back.
 */
public final class GridInputState {
    /**
     * Created once for the process; a new process starts with the flag false.
     */
    private static final GridInputState INSTANCE = new GridInputState();
    /**
     * A plain field without locking; set and read it from one thread.
     */
    private boolean inBackground;

    public static GridInputState getInstance() {
        return INSTANCE;
    }

    public boolean isInBackground() {
        return inBackground;
    }

    public void setInBackground(boolean inBackground) {
        this.inBackground = inBackground;
    }
}

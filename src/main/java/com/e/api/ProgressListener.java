package com.e.api;

/**
 * Told of a transfer's progress (speed in bytes a second, bytes done, bytes in all); its state
 * stops or holds the transfer.
 */
public abstract class ProgressListener {
    /**
     * Volatile so a state set on another thread is seen by the transfer loop at its next chunk.
     */
    private volatile TransferState state = TransferState.RUN;

    public abstract void onProgress(long speed, long done, long total);

    public final void setState(TransferState state) {
        this.state = state;
    }

    public final TransferState getState() {
        return state;
    }
}

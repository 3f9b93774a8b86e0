package com.e.api;

/** Whether a transfer runs, waits or stops; a ProgressListener sets it and the stream obeys it. */
public enum TransferState {
    /**
     * WAIT is polled every 100 ms; STOP ends a transfer at its next chunk.
     */
    RUN, WAIT, STOP
}

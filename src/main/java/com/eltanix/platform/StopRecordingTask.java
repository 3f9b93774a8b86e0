/*
 * Timer task that clears the session's transcribing flag, which ends RecordThread's read loop at
 * its next check.
 */
package com.eltanix.platform;

import java.util.TimerTask;

final class StopRecordingTask extends TimerTask {
    final StreamingAudio recorder;

    StopRecordingTask(StreamingAudio streamingaudio) {
        super();
        recorder = streamingaudio;
    }

    @Override
    public final void run() {
        recorder.transcribing = false;
    }
}

/*
 * Timer task calling StreamingAudio.stopRecording on its session; RecordThread arms it until
 * speech starts, then cancels it.
 */
package com.eltanix.platform;

import java.util.TimerTask;

final class RecordTimeoutTask extends TimerTask {
    final StreamingAudio recorder;

    RecordTimeoutTask(StreamingAudio streamingaudio) {
        super();
        recorder = streamingaudio;
    }

    @Override
    public final void run() {
        StreamingAudio.stopRecording(recorder);
    }
}

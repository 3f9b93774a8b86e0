package cn.pelvivio.signal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(RobolectricTestRunner.class)

public class SignalCheckTest {

    /** The microphone hands two frames of a loud 1 kHz tone and one of silence, then nothing. */
    @Test
    public void reportsEachFramesPeaksUntilStopped() throws Exception {
        final AtomicInteger written = new AtomicInteger();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                int pos = written.get();
                // The source supplies 480 samples in all, then 0 on every later read.
                int n = Math.min(size, 480 - pos);
                for (int i = 0; i < n; i++, pos++)
                    data[offset + i] = pos < 160 * 2 ? (short) (20000 * Math.sin(2 * Math.PI * pos / 8)) : 0;
                written.set(pos);
                return n;
            }
        });
        final List<String> values = new ArrayList<String>();
        // Each reported value reaches the handler as a String in msg.obj.
        SignalCheck check = new SignalCheck(160, (Message msg) -> {
            values.add((String) msg.obj);
            return true;
        });
        // The check runs for 100 ms of main-looper time; idleFor(150) below goes past it.
        check.startCheck(100);
        // the recording thread writes the samples straight into the ring: wait until all are there
        while (written.get() < 480)
            Thread.sleep(5);
        // the recorder's notification after each 160-sample frame
        for (int i = 0; i < 3; i++)
            check.positionListener.onPeriodicNotification(check.audioRecord);
        // This runs the messages the notifications posted.
        shadowOf(Looper.getMainLooper()).idle();

        // 20 periods of 8 samples: one peak a period (the first frame's first sample is 0)
        assertEquals(3, values.size());
        // The silent third frame gives "0".
        assertEquals("20", values.get(0));
        assertEquals("20", values.get(1));
        assertEquals("0", values.get(2));
        // Three frames were counted, and two of them had peaks.
        assertEquals(3, check.getSampleCount());
        assertEquals(2, check.getPeakCount());

        // The reference is kept because the field is cleared when time runs out.
        Thread recording = check.recordThread;
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150));
        assertNull(check.recordThread);
        // time up: the last frame's value is reported once more
        assertEquals(4, values.size());
        assertEquals("0", values.get(3));
        // The join is bounded, so a stuck thread fails the assertion instead of hanging the test.
        recording.join(2000);
        assertEquals(false, recording.isAlive());
    }
}

package cn.pelvivio.signal;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.Message;

/**
 * A signal check: records from the microphone into a ring of three frames, analyses each frame as
 * the recorder reports it (PositionListener) and hands each frame's result to the listener on the
 * main thread (message 257). Message 256, sent when the check's time is up, stops the recording.
 */
public class SignalCheck {

	/**
	 * Samples per second the check records at.
	 */
	static final int sampleRate = 8000;
	/** A sample counts as a peak when it is a local maximum at least this loud. */
	static final int peakLevel = 8192;

	final int frameSize;
	final int bufferSize;
	final short[] audioBuffer;
	final short[] frame;
	int frameIndex = 0;
	int minBufferSize;
	AudioRecord audioRecord;
	final PositionListener positionListener = new PositionListener(this);
	final Handler handler = new SignalHandler(this);
	Thread recordThread;
	int resultHigh;
	int resultLow;
	int sampleCount;
	int peakCount;
	private final Handler.Callback listener;

	public SignalCheck(int frameSize, Handler.Callback listener) {
		this.frameSize = frameSize;
		// The ring holds three frames, so a frame size of 800 gives 2400 samples.
		this.bufferSize = frameSize * 3;
		this.audioBuffer = new short[bufferSize];
		this.frame = new short[frameSize];
		this.listener = listener;
	}

	/** Starts recording; the check stops itself after durationMs. */
	public final void startCheck(long durationMs) {
		// Counts and the ring position start again with each check.
		sampleCount = 0;
		peakCount = 0;
		frameIndex = 0;
		recordThread = new RecordingThread(this);
		recordThread.start();
		// Message 256 ends the recording once durationMs has passed after the start.
		handler.sendEmptyMessageDelayed(256, durationMs);
	}

	public final void stopCheck() {
		// This only drops the thread reference; a pending message 256 is not removed here.
		recordThread = null;
	}

	public final int getSampleCount() {
		return sampleCount;
	}

	public final int getPeakCount() {
		return peakCount;
	}

	/**
	 * High 32 bits: the number of peaks in the frame (local maxima of at least peakLevel); low 32
	 * bits: the frame's largest absolute amplitude.
	 */
	final long analysisSignal(short[] samples, int size, int rate) {
		int peaks = 0;
		int max = 0;
		for (int i = 0; i < size; i++) {
			// Widening to int before abs lets -32768 give 32768 instead of staying negative.
			int a = Math.abs((int) samples[i]);
			if (a > max)
				max = a;
			// The first and last samples have no two neighbours, so they never count. A flat top
			// counts once: it must be above the left sample and at least the right one.
			if (i > 0 && i < size - 1 && samples[i] >= peakLevel && samples[i] > samples[i - 1]
					&& samples[i] >= samples[i + 1])
				peaks++;
		}
		// Masking keeps max from spilling into the high half. For example, 3 peaks and a maximum
		// of 12000 give (3 << 32) | 12000.
		return ((long) peaks << 32) | (max & 0xffffffffL);
	}

	final void updateSignal(Message msg) {
		if (listener == null)
			return;
		if (msg.obj == null) // time up (256): the last frame's value is shown again
			msg.obj = Integer.toString(resultHigh);
		listener.handleMessage(msg);
	}
}

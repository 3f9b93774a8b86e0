/*
 * Opens a 16-bit PCM microphone recording at SignalCheck's sample rate and attaches the owner's
 * position listener with a one-frame notification period. It then reads continuously into the
 * owner's audioBuffer as a ring until the thread is interrupted, and at that point stops and
 * releases the recorder. If setup throws, the error is printed and the thread ends without
 * recording.
 */
package cn.pelvivio.signal;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

final class RecordingThread extends Thread {

	private SignalCheck owner;

	RecordingThread(SignalCheck owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		int offset = 0;
		try {
			owner.minBufferSize = AudioRecord.getMinBufferSize(SignalCheck.sampleRate, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
			owner.audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SignalCheck.sampleRate, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, owner.minBufferSize * 3);
			owner.audioRecord.setPositionNotificationPeriod(owner.frameSize);
			owner.audioRecord.setRecordPositionUpdateListener(owner.positionListener);
			owner.audioRecord.startRecording();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		for (;;) {
			// Each read asks only for the space left before the end of audioBuffer, so a read
			// never writes past bufferSize.
			int read = owner.audioRecord.read(owner.audioBuffer, offset,
					(owner.bufferSize - offset));
			offset += read;
			// 缓冲区写满后从头开始
			if (offset == owner.bufferSize)
				offset = 0;
			// Interruption is checked only after a read returns, so stopping waits for the current
			// blocking read to finish.
			if (isInterrupted()) {
				owner.audioRecord.stop();
				owner.audioRecord.release();
				break;
			}
		}
	}
}

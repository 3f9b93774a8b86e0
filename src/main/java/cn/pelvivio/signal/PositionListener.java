/*
 * Runs on each periodic record-position callback. It copies one frame out of the shared
 * audioBuffer into the owner's frame array and runs analysisSignal on it. The result's halves and
 * the counters are stored back on the owner, and the high half is posted as text to the owner's
 * handler with what code 257. It reads audioBuffer while the recording thread keeps writing into
 * it.
 */
package cn.pelvivio.signal;

import android.media.AudioRecord;
import android.os.Message;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;

final class PositionListener implements AudioRecord.OnRecordPositionUpdateListener {

	private SignalCheck owner;

	PositionListener(SignalCheck owner) {
		this.owner = owner;
	}

	@Override
	public final void onMarkerReached(AudioRecord r) {
	}

	@Override
	public final void onPeriodicNotification(AudioRecord r) {
		// frameIndex cycles through 0, 1 and 2, so the source offset is frameIndex times
		// frameSize; e.g. frameIndex 2 with frameSize 160 copies from offset 320.
		System.arraycopy(owner.audioBuffer, owner.frameIndex * owner.frameSize, owner.frame, 0, owner.frameSize);
		try {
			long result = owner.analysisSignal(owner.frame, owner.frameSize, SignalCheck.sampleRate);
			// 分析结果拆分为高 32 位与低 32 位
			ByteBuffer b = ByteBuffer.allocate(8);
			((Buffer) b).rewind();
			// ByteBuffer is big-endian by default, so int 0 of the int view is the high 32 bits of
			// the long and int 1 is the low 32 bits.
			b.putLong(result);
			((Buffer) b).flip();
			owner.resultHigh = b.asIntBuffer().get(0);
			owner.resultLow = b.asIntBuffer().get(1);

		} catch (Exception e) {
			// When the analysis throws, resultHigh keeps its previous value, so the peak count and
			// the posted message below use the earlier result.
			Log.e("checking", e.getMessage());
		}
		// 记录采样总次数
		owner.sampleCount += 1;
		// 真正峰数计数
		if (owner.resultHigh > 0) {
			owner.peakCount += 1;
		}
		String value = Integer.toString(owner.resultHigh);
		owner.frameIndex = ((owner.frameIndex + 1) % 3);

		Message msg = Message.obtain();
		msg.obj = value;
		msg.what = 257;
		owner.handler.sendMessage(msg);
	}
}

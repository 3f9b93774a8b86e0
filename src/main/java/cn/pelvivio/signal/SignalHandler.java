/*
 * Dispatches messages on the handler's thread. Code 257 passes the message to updateSignal. Code
 * 256 first stops the check and interrupts the recording thread, then falls through to the same
 * update.
 */
package cn.pelvivio.signal;

import android.os.Handler;
import android.os.Message;

final class SignalHandler extends Handler {

	private SignalCheck owner;

	SignalHandler(SignalCheck owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 256:
			if (this.owner.recordThread != null) {
				Thread t = this.owner.recordThread;
				owner.stopCheck();
				t.interrupt();
			}
			// 继续执行 257 的处理
		case 257:
			owner.updateSignal(msg);
			break;
		}
	}
}

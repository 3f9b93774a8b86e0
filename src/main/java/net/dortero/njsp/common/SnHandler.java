/*
 * Runs on the looper of the thread that built the receiver. It expects a Beacon or null in msg.obj
 * and stores a Beacon with the receiver's saved context. Only if the save returns true does it
 * broadcast RCVD_SN with the beacon's serial number.
 */
package net.dortero.njsp.common;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import net.dortero.njsp.dao.BeaconStore;
import net.dortero.njsp.db.Beacon;

final class SnHandler extends Handler {

	final BeaconSNReceiver receiver;

	SnHandler(BeaconSNReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void handleMessage(Message msg) {
		Beacon beacon = (Beacon) msg.obj;
		if (beacon != null) {
			if (BeaconStore.saveBeacon(receiver.context, beacon)) {
				Intent intent = new Intent(
						"android.intent.action.net.dortero.njsp.RCVD_SN");
				intent.putExtra("sn", beacon.getSerialNumber());
				receiver.context.sendBroadcast(intent);
			}
		}
	}
}

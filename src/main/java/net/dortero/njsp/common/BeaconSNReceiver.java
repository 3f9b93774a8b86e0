/*
 * Handles a broadcast by reading a service code from the intent and starting a request thread for
 * it; the handler field carries results back to this receiver.
 */
package net.dortero.njsp.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import net.dortero.swc.android.ServiceCodeReader;

public class BeaconSNReceiver extends BroadcastReceiver {
	
	public Handler handler = new SnHandler(this);
	Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Saved for SnHandler, which uses it to store the beacon and send a follow-up broadcast.
		this.context = context;
		String sn = ServiceCodeReader.getServiceCode(intent);
		SnRequestThread thread = new SnRequestThread(this, sn);
		thread.start();
    }
}

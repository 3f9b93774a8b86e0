/*
 * Looks up one serial number over HTTP on its own thread, parses the reply into a Beacon and posts
 * it, possibly null, to the receiver's handler.
 */
package net.dortero.njsp.common;

import android.os.Message;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.dortero.njsp.db.Beacon;

import org.apache.http.message.BasicNameValuePair;

final class SnRequestThread extends Thread {

	private final String sn;
	final BeaconSNReceiver receiver;

	SnRequestThread(BeaconSNReceiver receiver, final String sn) {
		this.receiver = receiver;
		this.sn = sn;
	}

	@Override
	public final void run() {
		String url = "http://beacon.example/api/get_beacon_info.do";
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("sn", sn));
		InputStream in = BeaconHttpClient.get(url, params);
		Beacon beacon = BeaconXmlParser.parseBeacon(in);
		// Only a parsed beacon gets the serial number; a null result is still posted.
		if (beacon != null) {
			beacon.setSerialNumber(sn);
		}
		Message msg = new Message();
		msg.obj = beacon;
		// Posting through the handler moves the result off this worker thread.
		receiver.handler.sendMessage(msg);
	}
}

/*
 * On each SMS_RECEIVED broadcast, rebuilds the messages from the "pdus" extra. For each message
 * whose sender equals the sms_address_cmcc string resource, it stores the body in
 * AppConfig.sessionKey and sends an "SMSAction" broadcast.
 */
package com.ixlavik.intelligenceportal.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;
import android.util.Log;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.config.AppConfig;

/**
 * Receives SMS from the configured sender, stores its body and broadcasts
 * "SMSAction"
 */
public class SMSReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(
				"android.provider.Telephony.SMS_RECEIVED")) {

			Object[] pdus = (Object[]) intent.getSerializableExtra("pdus");
			SmsMessage[] messages = new SmsMessage[pdus.length];
			for (int n = 0; n < pdus.length; n++) {
				messages[n] = SmsMessage.createFromPdu((byte[]) pdus[n]);
			}
			for (SmsMessage sms : messages) {
				
				// Each matching message overwrites sessionKey and sends its own broadcast. When
				// several arrive in one batch, the last body processed is the one kept.
				if(context.getResources().getString(R.string.sms_address_cmcc).equals(sms.getOriginatingAddress())){
					Log.i("SMSReceiver", sms.getOriginatingAddress() + " : " 
							+ sms.getDisplayOriginatingAddress() + " : "
							+ sms.getTimestampMillis());
					String msg = sms.getDisplayMessageBody();
					Log.i("SMSReceiver", "message body received");

					AppConfig.sessionKey  = msg;

					Intent i = new Intent("SMSAction");
					
					context.sendBroadcast(i);
				}
				
			}

		}

	}

}

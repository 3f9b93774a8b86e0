/*
 * Reads a service code by parsing the name of the agent object stored in an intent's extras as
 * JSON and taking its service_code string; if that JSON is malformed, it returns null.
 */
package net.dortero.swc.android;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServiceCodeReader {
	
	public static String getServiceCode(Intent intent) {
		String code = null;
		com.renrero.lib.RenreroAgent agent = (com.renrero.lib.RenreroAgent) intent.getExtras().get("sounkink_agent");
		try {
			JSONObject obj = new JSONObject(agent.getName());
			code = obj.getString("service_code");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return code;
	}
	
}

/*
 * Converts JSON object text into plain Java collections. parseResponse builds the JSONObject,
 * toMap passes each member through value, and value recurses into nested objects and arrays. The
 * single instance holds no state.
 */
package com.norvitia.traffic.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Turns a traffic server response (a JSON object) into maps and lists.
 */
public class ResponsePaseUtil {
	private static final ResponsePaseUtil instance = new ResponsePaseUtil();

	public static ResponsePaseUtil getInstance() {
		return instance;
	}

	/**
	 * Throws JSONException when the text is not a JSON object.
	 */
	public Map<String, Object> parseResponse(String response) throws JSONException {
		return toMap(new JSONObject(response));
	}

	private static Map<String, Object> toMap(JSONObject o) throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();
		for (Iterator<String> keys = o.keys(); keys.hasNext();) {
			String k = keys.next();
			map.put(k, value(o.get(k)));
		}
		return map;
	}

	/**
	 * Example: {"a":[1,{"b":null}]} gives a map whose "a" is a list holding 1 and a map with "b"
	 * mapped to null; strings, numbers and booleans pass through unchanged.
	 */
	private static Object value(Object v) throws JSONException {
		if (v instanceof JSONObject) {
			return toMap((JSONObject) v);
		}
		if (v instanceof JSONArray) {
			JSONArray a = (JSONArray) v;
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < a.length(); i++) {
				list.add(value(a.get(i)));
			}
			return list;
		}
		return v == JSONObject.NULL ? null : v;
	}
}

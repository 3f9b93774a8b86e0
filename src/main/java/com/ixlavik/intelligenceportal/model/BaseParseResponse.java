/*
 * Wraps raw response text as a ParseResponse with a parsed header and an untyped JSON body.
 */
package com.ixlavik.intelligenceportal.model;

import org.json.JSONObject;

/**
 * 把应答原文({"header":{...},"body":{...}})解析为 ParseResponse，报文体保持 JSONObject。
 */
public class BaseParseResponse {

	public ParseResponse parseResponse(Object obj) throws Exception {
		JSONObject json = new JSONObject(String.valueOf(obj));
		ParseResponse response = new ParseResponse();
		response.setHeader(BaseTypedParseResponse.parseHeader(json));
		// optJSONObject gives null when body is missing or is not an object.
		response.setBody(json.optJSONObject("body"));
		return response;
	}
}

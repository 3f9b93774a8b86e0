/*
 * Pairs a response header with a JSON body. The header starts as a fresh ResponseHeader, so
 * getHeader is non-null unless it is set to null. The body stays null until set.
 */
package com.ixlavik.intelligenceportal.model;

import org.json.JSONObject;

/**
 * 解析后的应答：报文头与 JSON 形式的报文体。
 */
public class ParseResponse {
	private ResponseHeader header = new ResponseHeader();
	private JSONObject body;

	public ResponseHeader getHeader() {
		return header;
	}

	public void setHeader(ResponseHeader header) {
		this.header = header;
	}

	public JSONObject getBody() {
		return body;
	}

	public void setBody(JSONObject body) {
		this.body = body;
	}
}

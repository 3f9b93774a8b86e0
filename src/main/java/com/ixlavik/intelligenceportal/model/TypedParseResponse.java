/*
 * Holds a parsed ResponseHeader together with a body already converted to its entity type.
 */
package com.ixlavik.intelligenceportal.model;

/**
 * 解析后的应答：报文头与已转换为实体类的报文体。
 */
public class TypedParseResponse<T> {
	/**
	 * Starts as an empty header, so getHeader is non-null unless setHeader is given null.
	 */
	private ResponseHeader header = new ResponseHeader();
	private T body;

	public ResponseHeader getHeader() {
		return header;
	}

	public void setHeader(ResponseHeader header) {
		this.header = header;
	}

	public T getBody() {
		return body;
	}

	public void setBody(T body) {
		this.body = body;
	}
}

/*
 * Base for response bodies that carry the data source flag written by the typed parser.
 */
package com.ixlavik.intelligenceportal.model;

/**
 * 可缓存的应答实体：data_type_cache 标明数据来源(见 BaseTypedParseResponse.getDataType)。
 */
public class CacheableEntity {
	private int data_type_cache;

	public int getCacheDataType() {
		return data_type_cache;
	}

	public void setCacheDataType(int dataType) {
		this.data_type_cache = dataType;
	}
}

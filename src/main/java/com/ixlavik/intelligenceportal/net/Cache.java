/*
 * Maps one cached reply to an ORMLite table. The key column is indexed so lookups by key do not
 * scan the table, and result uses LONG_STRING so long replies are not cut to the default string
 * width.
 */
package com.ixlavik.intelligenceportal.net;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 网络应答缓存：key 为请求地址、用户和请求内容的摘要，result 为应答原文，time 为保存时刻(毫秒)。
 */
@DatabaseTable(tableName = "Cache")
public class Cache {
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField(index = true)
	private String key;
	@DatabaseField(dataType = com.j256.ormlite.field.DataType.LONG_STRING)
	private String result;
	/**
	 * An entry's age is the current time minus this value; a difference of 60000 means one minute.
	 */
	@DatabaseField
	private long time;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}

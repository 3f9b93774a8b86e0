package com.ixlavik.intelligenceportal.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 本地保存的一条车辆违章记录(服务器应答 carNums 列表的元素)。
 */
@DatabaseTable(tableName = "TrafficViolation")
public class TrafficViolation {
	/**
	 * The database assigns the id on insert. carNum is the only stored value.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String carNum;
}

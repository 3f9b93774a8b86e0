/*
 * ORMLite entity for table CarNum, also filled by Gson inside MyTrafficViolationCarParse. Each
 * field name serves both as the default column name and as the expected JSON key, so renaming a
 * field changes both.
 */
package com.ixlavik.intelligenceportal.model.my.traffic;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "CarNum")
public class CarNum {
	/**
	 * Generated by the database on create; a CarNum built by Gson keeps 0 unless the JSON carries
	 * an ID key.
	 */
	@DatabaseField(generatedId = true)
	private int ID;
	@DatabaseField
	private String carNum;
	@DatabaseField
	private String inspectiontime;
	@DatabaseField
	private String order;
	@DatabaseField
	private String bindingId;

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getInspectiontime() {
		return inspectiontime;
	}

	public void setInspectiontime(String inspectiontime) {
		this.inspectiontime = inspectiontime;
	}

	public String getCarNum() {
		return carNum;
	}

	public void setCarNum(String carNum) {
		this.carNum = carNum;
	}

	public String getBindingId() {
		return bindingId;
	}

	public void setBindingId(String bindingId) {
		this.bindingId = bindingId;
	}

}

/*
 * Holds one chart point: a value, a high and a low bound, a date label and an int type. Because
 * the numbers are primitives, unset ones read as 0 or 0.0, so an unset bound cannot be told apart
 * from a real zero.
 */
package com.ixlavik.intelligenceportal.model.my;


/**
 * 折线图的一个点
 */
public class LinearDataEntity {

	private double heighValue;
	private double lowValue;
	private double value;
	private String date;
	private int dataType;

	public double getHeighValue() {
		return heighValue;
	}

	public void setHeighValue(double heighValue) {
		this.heighValue = heighValue;
	}

	public double getLowValue() {
		return lowValue;
	}

	public void setLowValue(double lowValue) {
		this.lowValue = lowValue;
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}
}

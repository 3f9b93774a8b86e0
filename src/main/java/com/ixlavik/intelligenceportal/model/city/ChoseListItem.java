/*
 * Mutable holder for an item code, its text and an int choose value, each read and written
 * straight through its accessors.
 */
package com.ixlavik.intelligenceportal.model.city;

public class ChoseListItem {
	private String itemCode;
	/**
	 * Package-private, so same-package code can read or set text without the accessors.
	 */
	String text;
	private int choose;

	public String getItemCode() {
		return itemCode;
	}
	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getText() {
		return text;
	}
	public int getChoose() {
		return choose;
	}
	public void setChoose(int choose) {
		this.choose = choose;
	}

}

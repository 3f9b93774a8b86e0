/*
 * Adds getSelectedDate as a second name for the parent's getDate.
 */
package com.ixlavik.intelligenceportal.utils.datecontroller;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 日期时间对话框里的日期部分；getSelectedDate 给出 "yyyy-MM-dd"。
 */
public class DateDialogNew extends DateDialog {

	public DateDialogNew(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Returns the same zero-padded text as getDate.
	 */
	public String getSelectedDate() {
		return getDate();
	}
}

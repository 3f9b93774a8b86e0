/*
 * Adds nothing to TimeDialog; it only gives the time part of the date-time dialog its own type.
 */
package com.ixlavik.intelligenceportal.utils.datecontroller;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 日期时间对话框里的时间部分。
 */
public class TimeDialogNew extends TimeDialog {

	public TimeDialogNew(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

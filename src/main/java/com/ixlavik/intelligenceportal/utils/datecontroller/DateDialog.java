/*
 * A DatePicker that reads and writes its date as text.
 */
package com.ixlavik.intelligenceportal.utils.datecontroller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日期选择控件：setDate 接受 "yyyy-MM-dd" 或 "yyyy年MM月dd日"，getDate 给出 "yyyy-MM-dd"。
 */
public class DateDialog extends DatePicker {

	/**
	 * Any run of non-digits separates the parts, so both the dashed form and the 年/月 form match,
	 * and a trailing 日 is not needed.
	 */
	private static final Pattern DATE = Pattern.compile("(\\d{4})\\D+(\\d{1,2})\\D+(\\d{1,2})");

	public DateDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDate(String date) {
		// Null or unmatched text leaves the shown date unchanged.
		Matcher m = DATE.matcher(date == null ? "" : date);
		if (m.find()) {
			// DatePicker months count from 0, hence the minus one here and the plus one in
			// getDate.
			updateDate(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1,
					Integer.parseInt(m.group(3)));
		}
	}

	public String getDate() {
		return String.format(Locale.US, "%04d-%02d-%02d", getYear(), getMonth() + 1, getDayOfMonth());
	}
}

/*
 * A 24-hour TimePicker that reads and writes its time as text.
 */
package com.ixlavik.intelligenceportal.utils.datecontroller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TimePicker;

import java.util.Locale;

/**
 * 时间选择控件(24 小时制)：setTime 接受 "HH:mm"，getSelectedTime 给出 "HH:mm"。
 */
public class TimeDialog extends TimePicker {

	public TimeDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
		setIs24HourView(true);
	}

	public void setTime(String time) {
		// Null input or text without a colon leaves the time unchanged; a part that is not numeric
		// throws NumberFormatException.
		String[] parts = time == null ? new String[0] : time.trim().split(":");
		if (parts.length >= 2) {
			setHour(Integer.parseInt(parts[0].trim()));
			setMinute(Integer.parseInt(parts[1].trim()));
		}
	}

	public String getSelectedTime() {
		// Zero-padded, so hour 7 and minute 5 read back as "07:05".
		return String.format(Locale.US, "%02d:%02d", getHour(), getMinute());
	}
}

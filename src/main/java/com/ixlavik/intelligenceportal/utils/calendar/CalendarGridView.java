/*
 * A seven-column GridView, one column per weekday, that fills its parent's width, wraps its height
 * and leaves 1-pixel gaps over the account_calendar_grid_bg background.
 */
package com.ixlavik.intelligenceportal.utils.calendar;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.ixlavik.intelligenceportal.R;

public final class CalendarGridView extends GridView {
	@SuppressWarnings("unused")
	private final Context context;

	public CalendarGridView(final Context context) {
		super(context);
		this.context = context;
		setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setNumColumns(7);
		setGravity(Gravity.CENTER_VERTICAL);
		setVerticalSpacing(1);
		setHorizontalSpacing(1);
		setBackgroundColor(getResources().getColor(R.color.account_calendar_grid_bg));
		((Activity) this.context).getWindowManager()
				.getDefaultDisplay();

	}
}

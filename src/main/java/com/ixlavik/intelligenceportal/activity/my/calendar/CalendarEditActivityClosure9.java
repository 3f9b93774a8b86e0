package com.ixlavik.intelligenceportal.activity.my.calendar;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Cancel button for the reminder popup; it only closes the window.
 */
class CalendarEditActivityClosure9 implements View.OnClickListener {
    private final PopupWindow  window;
    final CalendarEditActivity calendarActivity;

    CalendarEditActivityClosure9(CalendarEditActivity calendaractivity,
            PopupWindow paramWindow) {
        super();
        calendarActivity = calendaractivity;
        window = paramWindow;
    }

    @Override
    public void onClick(View paramView) {
        window.dismiss();

    }
}

/*
 * Dismisses the calendar popup it was built with; the activity is not changed.
 */
package com.ixlavik.intelligenceportal.activity.my.calendar;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Close button handler for a calendar popup; only dismisses it.
 */
class EventPopupCloseListener implements android.view.View.OnClickListener {
    final CalendarActivity activity;
    private final PopupWindow window;

    EventPopupCloseListener(CalendarActivity calendaractivity, PopupWindow popupwindow) {
        activity = calendaractivity;
        window = popupwindow;
    }

    @Override
    public void onClick(View view) {
        // Nothing is saved or sent before the popup closes.
        window.dismiss();
    }
}

/*
 * Dismisses the PopupWindow given at construction when its view is clicked; nothing on the
 * calendar activity or its reminder list changes.
 */
package com.ixlavik.intelligenceportal.activity.my.calendar;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Cancel button for the reminder popup; it only closes the window.
 */
class ReminderPopupCancelListener implements View.OnClickListener {
    private final PopupWindow  window;
    final CalendarEditActivity calendarActivity;

    /**
     * Both references are kept for the listener's lifetime, and a null window makes onClick throw
     * NullPointerException.
     */
    ReminderPopupCancelListener(CalendarEditActivity calendaractivity,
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

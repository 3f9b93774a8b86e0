/*
 * Closes the reminder time dialog on a cancel click without reading either picker, so the
 * activity's rDate, rTime and listRingTime keep their earlier values.
 */
package com.ixlavik.intelligenceportal.activity.my.calendar;

import android.app.Dialog;
import android.view.View;

/**
 * Dismiss-only listener; pressing it discards the picker state without updating the activity.
 */
class ReminderTimeCancelListener implements View.OnClickListener {

    private final Dialog       timeDialog;
    final CalendarEditActivity calendarActivity;

    /**
     * The dialog must be non-null, since onClick calls it without a check.
     */
    ReminderTimeCancelListener(CalendarEditActivity calendaractivity,
            Dialog dialog) {
        super();
        this.calendarActivity = calendaractivity;
        this.timeDialog = dialog;
    }

    @Override
    public void onClick(View paramView) {
        this.timeDialog.dismiss();
    }

}

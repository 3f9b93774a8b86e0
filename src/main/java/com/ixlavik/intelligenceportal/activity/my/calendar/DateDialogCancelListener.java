/*
 * Closes the date dialog of CalendarEditActivity without touching any of the activity's date
 * fields.
 */
package com.ixlavik.intelligenceportal.activity.my.calendar;

import android.app.Dialog;
import android.view.View;

/**
 * Dismiss-only listener for the date dialog; nothing is copied back to the activity when this
 * button is pressed.
 */
class DateDialogCancelListener implements View.OnClickListener {
    final CalendarEditActivity calendarActivity;
    private final Dialog       dateDialog;

    DateDialogCancelListener(CalendarEditActivity calendaractivity,
            Dialog dialog) {
        super();
        this.calendarActivity = calendaractivity;
        this.dateDialog = dialog;
    }

    @Override
    public void onClick(View paramView) {
        // Only dismiss is called, so any value picked in the dialog is dropped.
        this.dateDialog.dismiss();
    }
}

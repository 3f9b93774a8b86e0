/*
 * Closes the time dialog on a cancel click without reading the picker, so selectTime and the
 * text_time label still hold the last confirmed time.
 */
package com.ixlavik.intelligenceportal.activity.my.calendar;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the time dialog and leaves every activity field untouched, so the last chosen time stays.
 */
class TimeDialogCancelListener implements View.OnClickListener {

    private final Dialog       timeDialog;
    final CalendarEditActivity calendarActivity;

    /**
     * The dialog is stored as given, and a null dialog makes onClick throw NullPointerException.
     */
    TimeDialogCancelListener(CalendarEditActivity calendaractivity,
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

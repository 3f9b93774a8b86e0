/*
 * Accepts the time picked in a TimeDialog. On a click the dialog is dismissed, then the picked
 * time is copied into the activity's selectTime field and shown in its text_time label. Both
 * targets must exist before the click, because neither is checked for null.
 */
package com.ixlavik.intelligenceportal.activity.my.calendar;

import android.app.Dialog;
import android.view.View;

import com.ixlavik.intelligenceportal.utils.datecontroller.TimeDialog;

/**
 * Confirms the time picker: closes the dialog, then stores the picked time both in the activity
 * field and on screen.
 */
class TimeDialogConfirmListener implements View.OnClickListener {
    final CalendarEditActivity calendarActivity;
    private final Dialog       timeDialog;
    private final TimeDialog   timePicker;

    TimeDialogConfirmListener(CalendarEditActivity calendaractivity, Dialog dialog,
            TimeDialog timepicker) {
        super();
        calendarActivity = calendaractivity;
        timeDialog = dialog;
        timePicker = timepicker;
    }

    @Override
    public void onClick(View paramView) {
        // Dismissal comes first, so the dialog is already closed when the activity fields change.
        timeDialog.dismiss();

        // The picker is read twice, so the field and the label each get their own call's result.
        calendarActivity.selectTime = timePicker.getSelectedTime();
        calendarActivity.text_time.setText(timePicker.getSelectedTime());
    }

}

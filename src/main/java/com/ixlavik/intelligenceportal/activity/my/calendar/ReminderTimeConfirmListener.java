/*
 * Reads the paired DateDialogNew and TimeDialogNew when the confirm view is clicked. The date text
 * from the picker is parsed with the activity's format and rewritten with format1 into rDate, and
 * the picked time goes to rTime. A RingTime built from the raw date text and that time is then
 * offered to checkExitsRing. If it is accepted, it joins listRingTime, and sortRingTime and the
 * adapter refresh keep the list and its rows in step.
 */
package com.ixlavik.intelligenceportal.activity.my.calendar;

import android.app.Dialog;
import android.view.View;

import com.ixlavik.intelligenceportal.model.my.calendar.RingTime;
import com.ixlavik.intelligenceportal.utils.datecontroller.DateDialogNew;
import com.ixlavik.intelligenceportal.utils.datecontroller.TimeDialogNew;

import java.text.ParseException;

/**
 * Confirms a new reminder time from the paired date and time pickers and adds it to the reminder
 * list if accepted.
 */
class ReminderTimeConfirmListener implements View.OnClickListener {
	final CalendarEditActivity calendarActivity;
	private final Dialog timeDialog;
	private final DateDialogNew datePicker;
	private final TimeDialogNew timePicker;

	ReminderTimeConfirmListener(CalendarEditActivity calendaractivity,
			Dialog dialog, DateDialogNew datedialog, TimeDialogNew timedialog) {
		super();
		calendarActivity = calendaractivity;
		timeDialog = dialog;
		datePicker = datedialog;
		timePicker = timedialog;
	}

	@Override
	public void onClick(View paramView) {
		// The dialog is closed first, so it is gone even if a later step throws an unchecked
		// exception.
		timeDialog.dismiss();

		try {
			// On a parse failure rDate keeps its old value and the rest of the handler still runs.
			calendarActivity.rDate = calendarActivity.format1.format(calendarActivity.format.parse(datePicker.getSelectedDate()));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// rTime must be set here, because the reminder string below reads it back from the
		// activity.
		calendarActivity.rTime = timePicker.getSelectedTime();

		// The reminder string uses the raw picker date, not the reformatted rDate, joined by a
		// single space to the time.
		String rTime = "" + datePicker.getSelectedDate() + " " + calendarActivity.rTime;

		RingTime ringTime = new RingTime();
		ringTime.setRemindFlagNew("0");
		ringTime.setRemindTime(rTime);
		// The ring is added only when checkExitsRing returns true; the list is re-sorted before
		// the adapter is told, so rows show in sorted order.
		if (calendarActivity.checkExitsRing(rTime)) {
			calendarActivity.listRingTime.add(ringTime);
			calendarActivity.sortRingTime();
			calendarActivity.remindAdapter.notifyDataSetChanged();
		}
	}
}

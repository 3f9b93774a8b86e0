/*
 * Applies a choice from the reminder popup to CalendarEditActivity. The first option is taken at
 * once. Any other option is checked with checkTimeLastNow before its label and index are shown and
 * the popup closes.
 */
package com.ixlavik.intelligenceportal.activity.my.calendar;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.ixlavik.intelligenceportal.utils.calendar.ReminderOptions;

/**
 * Handles a pick from the reminder-offset popup; position indexes the ReminderOptions list
 * directly.
 */
class ReminderOptionClickListener implements AdapterView.OnItemClickListener {

    final CalendarEditActivity calendarActivity;
    private final PopupWindow  window;

    ReminderOptionClickListener(CalendarEditActivity calendaractivity,
            PopupWindow paramWindow) {
        super();
        this.calendarActivity = calendaractivity;
        this.window = paramWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Position 0 turns ringing on, clears any custom remind time and always accepts the
        // choice.
        if (position == 0) {
            // The first option uses isRing 1, the only branch that sets it to 1.
            calendarActivity.isRing = 1;
            calendarActivity.newRemindTime = "";
            calendarActivity.preRemindTime = ReminderOptions.getInstance()
                    .getReminderOptions().get(position).getOffsetMinutes();
            // selectRemindIndex keeps the chosen position so it matches the label shown in
            // text_newremind.
            calendarActivity.selectRemindIndex = position;
            calendarActivity.text_newremind.setText(ReminderOptions.getInstance()
                    .getReminderOptions().get(position).getLabel());

            window.dismiss();
        } else {
            // Other positions set isRing to 0 and store the offset before the check, so
            // checkTimeLastNow sees the new offset.
            calendarActivity.isRing = 0;
            // position must be a valid index into the ReminderOptions list, or get throws.
            calendarActivity.preRemindTime = ReminderOptions.getInstance()
                    .getReminderOptions().get(position).getOffsetMinutes();
            // checkTimeLastNow reads the offset just stored; example: choosing position 2 stores
            // option 2's offset, and if the check passes, index 2 and its label are shown.
            boolean isLastVil = calendarActivity.checkTimeLastNow();

            // If the check fails the popup stays open and the label and index keep their old
            // values, though preRemindTime and isRing have already changed.
            if (isLastVil) {
                calendarActivity.selectRemindIndex = position;
                calendarActivity.text_newremind.setText(ReminderOptions.getInstance()
                        .getReminderOptions().get(position).getLabel());
                window.dismiss();
            }
        }

    }
}

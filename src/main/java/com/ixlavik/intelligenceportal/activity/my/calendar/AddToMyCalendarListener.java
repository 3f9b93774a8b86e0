/*
 * Handles the add button of a calendar entry popup. It closes the popup and opens
 * CalendarEditActivity with the flag "comm", the entry's start time reformatted, and its task
 * content.
 */
package com.ixlavik.intelligenceportal.activity.my.calendar;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.ixlavik.intelligenceportal.model.my.calendar.MyCalendarEntity;

import java.text.ParseException;

/**
 * Opens CalendarEditActivity prefilled from the chosen entry, in "comm" mode.
 */
class AddToMyCalendarListener implements android.view.View.OnClickListener {
    final CalendarActivity activity;
    private final MyCalendarEntity entity;
    private final PopupWindow window;

    AddToMyCalendarListener(CalendarActivity calendaractivity, PopupWindow popupwindow, MyCalendarEntity mycalendarentity) {
        activity = calendaractivity;
        window = popupwindow;
        entity = mycalendarentity;
    }

    @Override
    public void onClick(View view) {
        // Popup is closed first so it is not left over the editor.
        window.dismiss();
        Intent intent = new Intent(activity, CalendarEditActivity.class);
        intent.putExtra("flag", "comm");
        // On a bad start time the createTime extra is simply left out and the editor still opens.
        try {
            // The start time is parsed with the activity's format and rewritten with formatDate,
            // so the editor gets the text in formatDate's pattern.
            intent.putExtra("createTime", activity.formatDate.format(activity.format.parse(entity.getStartTime())));
        } catch (ParseException parseexception) {
            parseexception.printStackTrace();
        }
        intent.putExtra("comContent", entity.getTaskContent());
        // No result is requested; the editor is started with plain startActivity.
        activity.startActivity(intent);
    }
}

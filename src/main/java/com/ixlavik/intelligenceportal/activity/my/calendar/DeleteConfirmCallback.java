/*
 * Runs when the user confirms a delete and hands off to CalendarEditActivity's delete request.
 */
package com.ixlavik.intelligenceportal.activity.my.calendar;

import com.ixlavik.intelligenceportal.listener.ClickCallback;

/**
 * Confirmation callback that starts the delete request for the calendar entry being edited.
 */
class DeleteConfirmCallback implements ClickCallback {

    final CalendarEditActivity calendarActivity;

    DeleteConfirmCallback(CalendarEditActivity calendaractivity) {
        super();
        this.calendarActivity = calendaractivity;
    }
    
    @Override
    public void Onclick() {
        // The activity builds and sends the request itself; this callback holds no entry data.
        calendarActivity.sendDeleteCalendarTask(); 
    }

}

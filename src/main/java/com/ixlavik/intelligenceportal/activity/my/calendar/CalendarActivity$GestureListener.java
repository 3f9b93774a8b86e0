package com.ixlavik.intelligenceportal.activity.my.calendar;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.AdapterView;

import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.adapter.common.CalendarGridAdapter;
import com.ixlavik.intelligenceportal.model.my.CalendarInfo;

import java.text.ParseException;

class CalendarActivity$GestureListener extends android.view.GestureDetector.SimpleOnGestureListener {
    final CalendarActivity activity;

    CalendarActivity$GestureListener(CalendarActivity calendaractivity) {
        activity = calendaractivity;
    }

    @Override
    public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
        boolean flag = false;
        try {
            float f2;
            float f3;
            f2 = motionevent.getY();
            f3 = motionevent1.getY();
            if (!(Math.abs(f2 - f3) > 250F)) {
                f2 = motionevent.getX();
                f3 = motionevent1.getX();
                // Finger moving left (start X greater than end X) goes right-to-left, to the next
                // view.
                if (f2 - f3 > 120F && Math.abs(f) > 200F) {
                    activity.showRightToLeft();
                    flag = true;
                } else if (motionevent1.getX() - motionevent.getX() > 120F && Math.abs(f) > 200F) {
                    activity.showLeftToRight();
                    flag = true;
                }
            }
        } catch (Exception exception) {
        }
        return flag;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionevent) {
        int i;
        i = activity.grid_calendar.pointToPosition((int) motionevent.getX(), (int) motionevent.getY());
        // Taps outside any cell are ignored.
        if (i == AdapterView.INVALID_POSITION) {
            return false;
        }
        // Days belonging to a neighboring month cannot be selected.
        if (!"1".equals(((CalendarInfo) activity.list_cal_info.get(i)).getIsCurMon())) {
            return false;
        }
        // Selection is blocked when the real-name state is "2".
        if ("2".equals(IpApplication.getInstance().getRealNameState())) {
            return false;
        }
        for (int j = 0; j < activity.list_cal_info.size(); j++)
            if (i == j)
                ((CalendarInfo) activity.list_cal_info.get(j)).setIsChoose("1");
            else
                ((CalendarInfo) activity.list_cal_info.get(j)).setIsChoose("0");

        CalendarInfo calendarinfo = (CalendarInfo) activity.list_cal_info.get(i);

        // Builds e.g. "2024-3-7" with unpadded parts, to be parsed by formatDate1.
        String s = (new StringBuilder(String.valueOf(calendarinfo.getYear()))).append("-").append(calendarinfo.getMonth()).append("-").append(calendarinfo.getDay()).toString();


        try {
            activity.currentDate = activity.formatDate.format(activity.formatDate1.parse(s));
        } catch (ParseException parseexception) {
            parseexception.printStackTrace();
        }

        // A new adapter is set so the grid redraws the chosen marks.
        activity.calendarAdapter = new CalendarGridAdapter(activity, activity.list_cal_info);
        activity.grid_calendar.setAdapter(activity.calendarAdapter);

        // flagCalendar picks the data to load: 0 my schedule, 1 common tasks, anything else today
        // in history.
        if (activity.flagCalendar == 0) {
            activity.sendMyCalendarByDay(activity.currentDate);//日程列表日期提交
        } else if (activity.flagCalendar == 1) {
            activity.sendQueryCommCalTaskByDay(activity.currentDate);
        } else {
            activity.SendQueryHistiryTodayByDay();
        }

        // Returns false even after handling, so the tap is not reported as consumed.
        return false;
    }
}

/*
 * Builds the cells of a month grid as CalendarInfo objects in four parts. First come
 * previous-month days back to the Sunday that starts the first week, then each day of the month
 * with a today flag, then next-month days up to Saturday, then more next-month days until there
 * are 42 cells (six rows of seven). One shared instance keeps the last build's counts and list in
 * public fields, so each buildMonth call overwrites them. todayYear, todayMonth and todayDay are
 * set only when the instance is first created.
 */
package com.ixlavik.intelligenceportal.utils.calendar;

import com.ixlavik.intelligenceportal.model.my.CalendarInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public final class MonthCalendar
{

    private String todayFlag;
    public int daysInMonth; // 本月的天数
    public int prevMonthDays; // 上个月的天数
    public int firstWeekday; // 本月的第一天是星期几,1到7,7表示周日
    public int lastWeekday; // 本月最后一天是星期几
    private static int currentDay; // 当前日
    private static int currentWeekday; // 当前日星期几
    public List<CalendarInfo> days;
    public static int todayYear;
    public static int todayMonth;
    public static int todayDay;
    private static int currentYear; // 当前年
    private static int currentMonth; // 当前月

    private static MonthCalendar instance;


    /**
     * The current date fields are re-read on every call, so later builds flag "today" by the clock
     * at the most recent getInstance.
     */
    public static MonthCalendar getInstance(){
        Calendar calendar = Calendar.getInstance ();
        currentYear = calendar.get ( Calendar.YEAR );
        currentMonth = calendar.get ( Calendar.MONTH ) + 1;
        currentDay = calendar.get ( Calendar.DAY_OF_MONTH );
        currentWeekday = calendar.get ( Calendar.DAY_OF_WEEK ) - 1;
        if ( instance == null ){
            instance = new MonthCalendar ();
            todayYear=currentYear;
            todayMonth=currentMonth;
            todayDay=currentDay;
        }
        return instance;
    }


    public List<CalendarInfo> buildMonth(int year, int month)
    {
        int nextYear = year;

        todayFlag="0";
        int prevMonth = month - 1;
        int nextMonth = month + 1;
        daysInMonth = daysInMonth(year, month);

        int prevYear;
        // January borrows December of the previous year for its leading days, and December's
        // trailing days belong to January of the next year.
        if (prevMonth == 0) {
            prevYear = year - 1;
            prevMonth = 12;
            prevMonthDays = daysInMonth(prevYear, 12);
        } else {
            prevMonthDays = daysInMonth(year, prevMonth);
            prevYear = year;
        }
        if(month ==12 ){
            nextMonth = 1;
            nextYear = year+1 ;
        }

        firstWeekday = weekdayOf(String.valueOf(year), String.valueOf(month), "1");//这个月第一天是什么礼拜
        lastWeekday = weekdayOf(String.valueOf(year), String.valueOf(month), String.valueOf(daysInMonth));

        days = new ArrayList<CalendarInfo>();
        /**
         * 周日不添加
         */
        if(firstWeekday != 7){
            for (int offset = this.firstWeekday; offset > 0; --offset) {
                todayFlag="0";
                String lunarString=LunarCalendar.getInstance().getLunarDate(prevYear, prevMonth, prevMonthDays - offset + 1,false,false);
                CalendarInfo prevDayInfo = new CalendarInfo(String.valueOf(prevYear), String.valueOf(prevMonth),
                        String.valueOf(prevMonthDays - offset + 1),todayFlag, "0" ,"0" ,"0"
                        ,"星期"+weekdayName(weekdayOf(String.valueOf(prevYear),String.valueOf(prevMonth),String.valueOf(prevMonthDays-offset + 1))),lunarString);
                days.add(prevDayInfo);
            }
        }

        for (int day = 1; day <= daysInMonth; day += 1) {
            // Only the date that matches the fields captured by getInstance is flagged "1".
            if ((day == currentDay) && (year == currentYear) && (month == currentMonth)) {
                todayFlag="1";
            } else {
                todayFlag="0";
            }
            String lunarString=LunarCalendar.getInstance().getLunarDate(year,month,day,false,false);
            // Days of the month being built pass "1" as the seventh argument, where filler days
            // pass "0".
            CalendarInfo dayInfo= new CalendarInfo(String.valueOf(year), String.valueOf(month), String.valueOf(day),todayFlag,
                    "0" ,"0" ,"1",
                    "星期"+weekdayName(weekdayOf(String.valueOf(year), String.valueOf(month), String.valueOf(day))),lunarString);
            days.add(dayInfo);
        }

        // 用下个月的日期补齐最后一周
        for (int day = 1; day<= 6-lastWeekday%7; day++) {
            todayFlag="0";
            String lunarString=LunarCalendar.getInstance().getLunarDate(nextYear, nextMonth, day,false,false);

            CalendarInfo nextDayInfo = new CalendarInfo(String.valueOf(nextYear), String.valueOf(nextMonth), String.valueOf(day),
                    todayFlag,"0" ,"0" ,"0"
                    ,"星期"+weekdayName(weekdayOf(String.valueOf(nextYear),String.valueOf(nextMonth),String.valueOf(day))),lunarString) ;
            days.add(nextDayInfo);
        }

        // 不足六周时再补一周
        if(days.size()<42){
            int padding = 42 - days.size();
            for(int extra = 1; extra<= padding; extra++){
                todayFlag="0";
                String lunarString=LunarCalendar.getInstance().getLunarDate(nextYear, nextMonth, 6-lastWeekday%7+extra,false,false);

                CalendarInfo extraDayInfo = new CalendarInfo(String.valueOf(nextYear), String.valueOf(nextMonth), String.valueOf(6-lastWeekday%7+extra),
                        todayFlag,"0" ,"0" ,"0"
                        ,"星期"+weekdayName(weekdayOf(String.valueOf(nextYear),String.valueOf(nextMonth),String.valueOf(6-lastWeekday%7+extra))),lunarString);
                days.add(extraDayInfo);
            }
        }

        return days;
    }



    // 取前一天的 DAY_OF_WEEK，使周一到周六为1到6，周日为7
    private static int weekdayOf(String year, String month, String day)
    {
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so reading the previous day gives
        // Monday 1 through Sunday 7. Day 1 sets DAY_OF_MONTH to 0, which the lenient calendar
        // rolls back to the previous month's last day.
        Calendar calendar = Calendar.getInstance();
        GregorianCalendar calendar1 = (GregorianCalendar)calendar;
        int yearValue = Integer.valueOf(year);
        int monthIndex = Integer.valueOf(month) - 1;
        calendar1.set(Calendar.YEAR, yearValue);
        calendar1.set(Calendar.MONTH, monthIndex);
        calendar1.set(Calendar.DAY_OF_MONTH, Integer.valueOf(day) - 1);
        return calendar1.get(Calendar.DAY_OF_WEEK);
    }

    public static int daysInMonth(int year, int month)
    {
        switch (month)
        {
            case 1:  case 3:  case 5:  case 7:
            case 8:  case 10:  case 12:
                return 31;
            case 4:  case 6:  case 9:
            case 11:
                return 30;
            case 2:
                // Uses the Gregorian leap rule, so 2000 gives 29 and 1900 gives 28; months outside
                // 1 to 12 return 0.
                return ((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0) ? 29 : 28;
        }
        return 0;
    }

    public static String weekdayName(int day)
    {
        // Values from weekdayOf map straight to names, with Sunday's 7 falling through to the
        // default "日".
        switch (day)
        {
            case 0: return "日";
            case 1: return "一";
            case 2: return "二";
            case 3: return "三";
            case 4: return "四";
            case 5: return "五";
            case 6: return "六";
        }
        return "日";
    }



    public List<CalendarInfo> buildCurrentMonth()
    {
        // Resets only the year and month of the today fields, then builds from the date captured
        // by the last getInstance.
        todayYear=currentYear;
        todayMonth=currentMonth;
        return buildMonth(currentYear, currentMonth);
    }

    public static int getCurrentYear()
    {
        return currentYear;
    }

    public static int getCurrentMonth()
    {
        return currentMonth;
    }

    public static int getCurrentDay()
    {
        return currentDay;
    }

}

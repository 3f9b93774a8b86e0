package com.ixlavik.intelligenceportal.utils.calendar;

import static org.junit.Assert.assertEquals;

import com.ixlavik.intelligenceportal.model.my.CalendarInfo;

import java.util.List;

import org.junit.Test;

/** The month grid of my calendar: six weeks from Sunday, neighbouring days marked, each day's lunar label. */
public class MonthCalendarTest {

    /**
     * Neighbouring-month cells repeat day numbers (March 1 to 9 sit in February's grid), so only
     * current-month cells are searched.
     */
    private static CalendarInfo day(List<CalendarInfo> grid, int day) {
        for (CalendarInfo info : grid) {
            if ("1".equals(info.getIsCurMon()) && String.valueOf(day).equals(info.getDay())) {
                return info;
            }
        }
        throw new AssertionError("no day " + day);
    }

    @Test
    public void buildsSixWeeksWithLunarLabels() {
        List<CalendarInfo> grid = MonthCalendar.getInstance().buildMonth(2024, 2);
        // Six weeks of seven days.
        assertEquals(42, grid.size());
        // 1 February 2024 is a Thursday: Sunday to Wednesday are January's last days.
        assertEquals("28", grid.get(0).getDay());
        assertEquals("0", grid.get(0).getIsCurMon());
        // Index 4 is Thursday, the first of the month.
        assertEquals("1", grid.get(4).getDay());
        assertEquals("1", grid.get(4).getIsCurMon());
        // On the day of a solar term, its name replaces the lunar day label.
        assertEquals("立春", day(grid, 4).getLunar());
        // 10 February 2024 is lunar new year: the first day of a month shows the month name.
        assertEquals("正月", day(grid, 10).getLunar());
        assertEquals("十五", day(grid, 24).getLunar());
        // 4 January days plus 29 February days (2024 is a leap year) leave 9 March days, so the
        // grid ends on the 9th.
        assertEquals("9", grid.get(41).getDay());
        assertEquals("0", grid.get(41).getIsCurMon());
    }

    @Test
    public void februaryFromSundayStillFillsSixWeeksAndTermsFallOnTheirDays() {
        // 1 February 2015 is a Sunday and the month has four full weeks
        List<CalendarInfo> grid = MonthCalendar.getInstance().buildMonth(2015, 2);
        assertEquals(42, grid.size());
        // 28 February days fill indices 0 to 27 with no leading January days, so 14 March days
        // follow.
        assertEquals("14", grid.get(41).getDay());
        // leap years and the year 2000
        assertEquals("小寒", LunarCalendar.getInstance().getLunarDate(2024, 1, 6, false, false));
        assertEquals("春分", LunarCalendar.getInstance().getLunarDate(2000, 3, 20, false, false));
    }

    @Test
    public void fullLunarDateNamesYearMonthAndLeapMonth() {
        LunarCalendar lunar = LunarCalendar.getInstance();
        // With both flags on, the year's name is included.
        assertEquals("甲辰年正月初一", lunar.getLunarDate(2024, 2, 10, true, true));
        // A leap month is prefixed with 闰.
        assertEquals("闰二月初一", lunar.getLunarDate(2023, 3, 22, true, false));
        // The last day of a 30-day month shows as 三十.
        assertEquals("腊月三十", lunar.getLunarDate(2024, 2, 9, true, false));
    }
}

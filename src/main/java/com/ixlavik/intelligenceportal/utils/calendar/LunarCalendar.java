package com.ixlavik.intelligenceportal.utils.calendar;

import android.icu.util.ChineseCalendar;

import java.util.GregorianCalendar;
import java.util.List;

/**
 * 公历转农历，农历由平台的 ChineseCalendar 计算；月历格子里节气日显示节气名(见 SolarTerms)。
 */
public class LunarCalendar {

	private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
	private static final String[] TENS = {"初", "十", "廿", "三"};
	private static final String[] DIGITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
	private static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
	private static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";

	private static LunarCalendar instance;

	public static synchronized LunarCalendar getInstance() {
		if (instance == null) {
			instance = new LunarCalendar();
		}
		return instance;
	}

	/**
	 * month is 1-12. With full false the result is the short label for a month cell: the solar
	 * term of that day, else the month name on the first lunar day, else the lunar day. With full
	 * true it is the lunar month and day, preceded by the ganzhi year when withYear is true.
	 */
	public String getLunarDate(int year, int month, int day, boolean full, boolean withYear) {
		ChineseCalendar chinese = new ChineseCalendar();
		// GregorianCalendar months are 0-based, hence month - 1; the default time zone applies.
		chinese.setTimeInMillis(new GregorianCalendar(year, month - 1, day).getTimeInMillis());
		// MONTH is 0-based here, so it indexes MONTHS directly; a leap month has the same value as
		// the month before it, with IS_LEAP_MONTH set.
		int lunarMonth = chinese.get(ChineseCalendar.MONTH);
		int lunarDay = chinese.get(ChineseCalendar.DAY_OF_MONTH);
		String monthName = (chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "") + MONTHS[lunarMonth] + "月";
		// The general rule would give 十十 and 廿十 for days 10 and 20, so round days are
		// special-cased; e.g. 5 gives 初五 and 23 gives 廿三.
		String dayName = lunarDay == 10 ? "初十" : lunarDay == 20 ? "二十" : lunarDay == 30 ? "三十"
				: TENS[lunarDay / 10] + DIGITS[lunarDay % 10];
		if (full) {
			String text = monthName + dayName;
			if (withYear) {
				// Zero-based year count from ICU's epoch; cycle 0 gives 甲子, and the pair repeats
				// every 60 years.
				int cycle = chinese.get(ChineseCalendar.EXTENDED_YEAR) - 1;
				text = STEMS.charAt(cycle % 10) + "" + BRANCHES.charAt(cycle % 12) + "年" + text;
			}
			return text;
		}
		String term = termOf(year, month, day);
		if (term != null) {
			return term;
		}
		return lunarDay == 1 ? monthName : dayName;
	}

	private static String termOf(int year, int month, int day) {
		// Outside 1901-2100 no solar term is looked up, and the lunar day is shown instead.
		if (year < 1901 || year > 2100) {
			return null;
		}
		// Entries start with "MMdd "; substring(5) drops that prefix and leaves the term name.
		String key = String.format("%02d%02d ", month, day);
		List<String> terms = SolarTerms.listTermDates(year);
		for (String term : terms) {
			if (term.startsWith(key)) {
				return term.substring(5);
			}
		}
		return null;
	}
}

/*
 * Shifts a "yyyy-MM-dd HH:mm:ss" string by a signed number of minutes.
 */
package com.ixlavik.intelligenceportal.utils.calendar;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtil {
	/** 获得经过加减分钟后的时间 */
    public static String shiftTime(String old, String minutes) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String re = "";
        try {
            Date d = sdf.parse(old);
            // For example, 10:03:00 shifted by "-5" gives 09:58:00; a date or minute string that
            // fails to parse leaves the result "".
            d.setTime((d.getTime() / 1000 + Integer.parseInt(minutes) * 60) * 1000);
            re = sdf.format(d);
        } catch (Exception e) {
        }
        return re;
    }
	
}

/*
 * Orders RingTime objects by their remind time, ascending for "asc" and descending for "desc".
 * Each time is parsed with the yyyy-MM-dd HH:mm pattern and formatted back, so plain string
 * comparison follows date order.
 */
package com.ixlavik.intelligenceportal.utils;

import com.ixlavik.intelligenceportal.model.my.calendar.RingTime;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

public final class RingTimeComparator implements Comparator<Object> {
    private String sortOrder;
    
    public RingTimeComparator(String orderBy) {
	this.sortOrder = orderBy;
    }
    
    @Override
    public final int compare(final Object a, final Object b) {
	// Both arguments must be RingTime instances; any other type throws ClassCastException.
	RingTime ringa = (RingTime) a;
	RingTime ringb = (RingTime) b;
	int ret = 0;
	// A time that fails to parse falls back to the current time, so it sorts as now.
	String timea = formatTime(parseTime(ringa.getRemindTime()));
	String timeb = formatTime(parseTime(ringb.getRemindTime()));
	// Any other order string makes every pair compare as 0, so a stable sort leaves the input
	// order unchanged.
	if (this.sortOrder.equals("asc")) { // 指定asc为升序
	    ret = timea.compareTo(timeb);
	} else if (this.sortOrder.equals("desc")) { // 指定desc为降序
	    ret = timeb.compareTo(timea);
	}
	return ret;
    }
    
    private static String formatTime(Date d) {
	// Zero-padded, fixed-width fields make text order match time order, e.g. hour 09 sorts before
	// hour 10.
	DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	return df.format(d);
    }
    
    private static Date parseTime(String d) {
	Date date = new java.util.Date();
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	try {
	    date = sdf.parse(d);
	} catch (ParseException e) {
	};
	return date;
    }
    
}

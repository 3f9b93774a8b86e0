/*
 * Formats an epoch-millisecond time with a SimpleDateFormat pattern in the default locale and time
 * zone, and returns "" if formatting throws.
 */
package com.galnovik.android.simiyun.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtil {
	
	public static String formatDate(long dateTime, String pat) { 
		String str = "";
		try {
			Date date = new Date(dateTime);
			SimpleDateFormat sdf = new SimpleDateFormat(pat);
			str=sdf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(DeviceFileUtils.class.getSimpleName(), " toDate error "+e.getMessage());
		}
		return str;
	}
}

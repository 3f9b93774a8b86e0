/*
 * Static logging helpers. When AppConfig.debugEnabled is on, they append timestamped entries to
 * AppConfig.logBuffer, trimmed to the newest maxLogLength characters. The methods are synchronized
 * on the class, so concurrent calls through them don't interleave.
 */
package com.eltanix.common;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.Date;

public final class Logger
{
    
    
    public static synchronized void logException(Class<?> c, Throwable e, String tag)
    {
        // The trace goes to standard error whenever printStackTraces is set, but it reaches the
        // buffer only if debugEnabled is also on.
        if (AppConfig.printStackTraces)
        {
            e.printStackTrace();
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            logClassMessage(c, "", sw.toString() + tag);
        }
    }
    
    
    public static synchronized void logClassMessage(Class<?> c, String method, String message)
    {
        if (AppConfig.debugEnabled)
        {
            appendLog(c.getName(), method, message);
        }
    }
    
    
    public static synchronized void appendLog(String cl, String method, String message)
    {
        if (!AppConfig.debugEnabled) return;
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // Calendar.HOUR is the 12-hour field and no AM/PM marker is written.
        String time = "d:" + cal.get(Calendar.DATE) + "h:" + cal.get(Calendar.HOUR) + "m:" + cal.get(Calendar.MINUTE) + "s:" + cal.get(Calendar.SECOND);
        String newLog = time + "\n" + cl + " " + method + "\n" + message + "\n";
        
        AppConfig.logBuffer += newLog;
        if (AppConfig.logBuffer.length() >= AppConfig.maxLogLength)
        {
            // Example: with maxLogLength 10000 and a buffer of 10300 characters, characters 300 to
            // 10300 are kept.
            AppConfig.logBuffer = AppConfig.logBuffer.substring(AppConfig.logBuffer.length() - AppConfig.maxLogLength, AppConfig.logBuffer.length());
        }
    }
}

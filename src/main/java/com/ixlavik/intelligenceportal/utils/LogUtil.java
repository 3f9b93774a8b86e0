/*
 * Android logging helpers that prefix each message with the caller's simple class name, method
 * name and line number, read from frame 3 of the current thread's stack trace, then log it at
 * verbose, debug, info or error level. Each method logs under the given tag, or under that class
 * name when the tag is null or empty. If reading the frame fails, the message is logged without a
 * prefix.
 */
package com.ixlavik.intelligenceportal.utils;

import android.util.Log;

public final class LogUtil
{

	private static boolean debugEnabled = false;
	/**
	 * Tag used only for the "log error" line written when the stack frame cannot be read.
	 */
	private static String tag = "LogUtil";

	/*
	 * verbose 日志，附带调用位置
	 */
	public static void verbose ( String tag, String msg )
	{
		String className;
		try
		{
			// Frame 3 is counted from the top of the stack, so a wrapper between the caller and
			// these methods shifts which position gets reported.
			className = Thread.currentThread ().getStackTrace ()[3]
					.getClassName ();
			// Keeps the text after the last dot, so com.example.MainActivity becomes MainActivity;
			// a name with no dot stays whole.
			className = className.substring ( className.lastIndexOf ( "." ) + 1 );
			String methodName = Thread.currentThread ().getStackTrace ()[3]
					.getMethodName ();
			int line = Thread.currentThread ().getStackTrace ()[3]
					.getLineNumber ();
			msg = className + ":" + methodName + "() line(" + line + "):" + msg;

		} catch ( Exception e )
		{
			// On a too-short stack or any other failure, msg keeps its plain text and the given
			// tag stands in for the class name.
			Log.e ( LogUtil.tag, "log error" );
			className = tag;
		}
		Log.v ( tag == null || "".equals ( tag ) ? className : tag, msg );

	}

	/*
	 * debug 日志，附带调用位置
	 */
    public static void debug ( String tag, String msg )
{
    String s = msg;
    String className;
    try
    {
        className = Thread.currentThread ().getStackTrace ()[3]
                .getClassName ();
        className = className.substring ( className.lastIndexOf ( "." ) + 1 );
        String methodName = Thread.currentThread ().getStackTrace ()[3]
                .getMethodName ();
        int line = Thread.currentThread ().getStackTrace ()[3]
                .getLineNumber ();
        s = className + ":" + methodName + "() line(" + line + "):" + msg;
    }catch ( Exception e )
    {
        Log.e ( LogUtil.tag, "log error" );
        className = tag;
    }
    Log.d ( tag == null || "".equals ( tag ) ? className : tag, s );


}

	/*
	 * info 日志，附带调用位置
	 */
	public static void info ( String tag, String msg )
	{
		String className;
		try
		{
			className = Thread.currentThread ().getStackTrace ()[3]
					.getClassName ();
			className = className.substring ( className.lastIndexOf ( "." ) + 1 );
			String methodName = Thread.currentThread ().getStackTrace ()[3]
					.getMethodName ();
			int line = Thread.currentThread ().getStackTrace ()[3]
					.getLineNumber ();
			msg = className + ":" + methodName + "() line(" + line + "):" + msg;

		} catch ( Exception e )
		{
			Log.e ( LogUtil.tag, "log error" );
			className = tag;
		}
		Log.i ( tag == null || "".equals ( tag ) ? className : tag, msg );

	}

	/*
	 * error 日志，附带调用位置和异常
	 */
	public static void error ( String tag, String msg, Throwable err )
	{
		String className;
		try
		{
			className = Thread.currentThread ().getStackTrace ()[3]
					.getClassName ();
			className = className.substring ( className.lastIndexOf ( "." ) + 1 );
			String methodName = Thread.currentThread ().getStackTrace ()[3]
					.getMethodName ();
			int line = Thread.currentThread ().getStackTrace ()[3]
					.getLineNumber ();
			msg = className + ":" + methodName + "() line(" + line + "):" + msg;

		} catch ( Exception e )
		{
			Log.e ( LogUtil.tag, "log error" );
			className = tag;
		}
		// The throwable goes to Log.e so its stack trace is logged with the prefixed message.
		Log.e ( tag == null || "".equals ( tag ) ? className : tag, msg, err );

	}

	/*
	 * error 日志，附带调用位置
	 */
	public static void logError ( String tag, String msg )
	{
		String className;
		try
		{
			className = Thread.currentThread ().getStackTrace ()[3]
					.getClassName ();
			className = className.substring ( className.lastIndexOf ( "." ) + 1 );
			String methodName = Thread.currentThread ().getStackTrace ()[3]
					.getMethodName ();
			int line = Thread.currentThread ().getStackTrace ()[3]
					.getLineNumber ();
			msg = className + ":" + methodName + "() line(" + line + "):" + msg;

		} catch ( Exception e )
		{
			Log.e ( LogUtil.tag, "log error" );
			className = tag;
		}
		Log.e ( tag == null || "".equals ( tag ) ? className : tag, msg );

	}
}

/*
 * Static logging facade: each call first goes to Logcat, and debug, info and warn then pass a
 * level gate before writing to Logcat again and, when enabled, appending a line through
 * ErrorLogWriter. enabled starts false and is reset from the SD card mount state on every
 * getInstance call, which also sets tag to "" the first time.
 */
package com.galnovik.android.simiyun.util;

import android.util.Log;

import com.galnovik.android.simiyun.crash.ErrorLogWriter;

public final class Logger {
	
	public static Logger instance = null;
	private static String tag;
	/**
	 * With level 3 only warn passes its gate (3 >= 3), so a warning reaches Logcat twice, while
	 * debug and info reach Logcat once and skip the file.
	 */
	private static int level = 3;//1:DEBUG, 2:INFO, 3:WARN
	private static boolean enabled = false;
	private static boolean printStack = false;
	
	public static Logger getInstance(){	
		if(instance == null){
			instance = new Logger();
			tag = "";
			enabled = true;
			printStack = false;
		}
		enabled = DeviceFileUtils.isSdcardMounted();
		return instance;
	}
	
	public static void debug(String msg){
		debug(tag, msg);
	}
	
	public static void debug(String suffixTag,String msg){
		Log.d(suffixTag, msg);
		if( 1 >= level){
			// Frame 1 of a fresh Throwable is the method that called this one, appended as " on
			// ..." when printStack is set.
			if(printStack) msg = msg + " on "+ new Throwable().getStackTrace()[1].toString();
			Log.d(suffixTag, msg);
			//ErrorLogWriter写本地日志
			if(enabled){
				// An empty tag drops the tag segment, giving "DEBUG: - msg".
				if("".equalsIgnoreCase(suffixTag)){
					ErrorLogWriter.getInstance().writeLine("DEBUG: - "+msg + "\n");
				}else{
					ErrorLogWriter.getInstance().writeLine("DEBUG: - "+ suffixTag+" - "+msg + "\n");
				}
			}
		}
	}
	
	public static void info(String msg){
		info(tag, msg);
	}
	
	public static void info(String suffixTag,String msg){
		Log.i(suffixTag, msg);
		if( 2 >= level ){
			if(printStack) msg = msg + " on "+ new Throwable().getStackTrace()[1].toString();
			Log.i(suffixTag, msg);

			//ErrorLogWriter写本地日志
			if( enabled ){
				if("".equalsIgnoreCase(suffixTag)){
					ErrorLogWriter.getInstance().writeLine("INFO: - "+msg+"\n");
				}else{
					ErrorLogWriter.getInstance().writeLine("INFO: - "+suffixTag+" - "+msg+"\n");
				}
			}
		}
	}
	
	public static void warn(String tag,String msg){
		Log.w(tag, msg);
		if( 3 >= level ){
			if(printStack) msg = msg + " on "+ new Throwable().getStackTrace()[1].toString();
			Log.w(tag, msg);
			//ErrorLogWriter写本地日志
			if(enabled){
				if("".equalsIgnoreCase(tag)){
					ErrorLogWriter.getInstance().writeLine("WARN: - "+msg+"\n");
				}else{
					ErrorLogWriter.getInstance().writeLine("WARN: - "+tag+" - "+msg+"\n");
				}
			}
		}
	}
	
	/**
	 * Errors go to Logcat only, not to the log file.
	 */
	public static void error(String tag,String msg){
		Log.e(tag, msg);
	}
	
}

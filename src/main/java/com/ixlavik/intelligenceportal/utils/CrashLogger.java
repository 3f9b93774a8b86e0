/*
 * Writes error and crash reports. writeErrorLog prints a one-line summary and, only when logLevel
 * is not 1, saves the class, package, description and stack trace to a timestamped file under the
 * external storage log/error folder. recordCrash collects the app version and the static fields of
 * android.os.Build into the shared deviceInfo map. saveCrashFile then logs that report through
 * LogUtil and appends it to a file under log/crash. deviceInfo is static and cleared at the start
 * of each recordCrash, so a report holds only the latest collection.
 */
package com.ixlavik.intelligenceportal.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 记录错误日志，在try catch块中，也可透传error或exception信息工具统一输出.
 */
public final class CrashLogger {
    /**
     * Its output names the log files, so reports made in the same second share a file name; dashes
     * separate the time fields.
     */
    static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
    private static Map<String, String> deviceInfo = new HashMap<String, String>();
    /**
     * With the value 1, writeErrorLog only prints to standard output and writes no file.
     */
    private static int logLevel = 1;
    
    /**
     * 记录错误信息.
     * 
     * @param ex
     *            异常
     * @param classname
     *            类名
     * @param description
     *            描述
     */
    public static void writeErrorLog(Exception ex, Class classname, String description) {
	// A null ex prints its message as null.
	System.out.println("--des:---" + description + "msg:" + (ex == null ? null : ex.getMessage()));
	if (logLevel == 1) { // 等于1判断是被关闭的错误日志
	    return;
	}
	try {
	    // Files are written only when external storage is mounted; otherwise nothing is saved.
	    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
		String curDate = timeFormat.format(Calendar.getInstance().getTime());
		
		String file = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/intelligenceportal/log/error";
		File filedir = new File(file);
		if (!filedir.exists()) {
		    filedir.mkdirs();
		}
		File _file = new File(file + "/" + curDate + ".txt");
		
		// PrintWriter(File) truncates an existing file, so a second error in the same second
		// replaces the first.
		PrintWriter wr = new PrintWriter(_file);
		wr.append("classname:" + classname.getName() + "\r\n");
		wr.append("package:" + classname.getPackage() + "\r\n");
		wr.append("description:" + description + "\r\n");
		if (ex != null) {
		    ex.printStackTrace(wr);
		}
		wr.flush();
		wr.close();
	    }
	} catch (FileNotFoundException e) {
	    e.printStackTrace();
	}
	
    }
    
    /**
     * 记录崩溃信息.
     * 
     * @param ex
     *            异常
     * @param context
     *            上下文
     */
    public static void recordCrash(Exception ex, Context context, String description) {
	try {
	    PackageManager pm = context.getPackageManager();
	    // 获得packagemanager的实例
	    deviceInfo.clear();
	    // versionCode is stored as decimal text, and a missing versionName is stored as the text
	    // "null".
	    PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
	    if (packageInfo != null) {
		String versionName = packageInfo.versionName == null ? "null" : packageInfo.versionName;
		String versionCode = packageInfo.versionCode + "";
		deviceInfo.put("versionName", versionName);
		deviceInfo.put("versionCode", versionCode);
	    }
	} catch (PackageManager.NameNotFoundException e) {
	    e.printStackTrace();
	}
	// 利用反射获取系统信息
	Field[] fields = Build.class.getDeclaredFields();
	for (Field field : fields) {
	    try {
		// field.get(null) reads the static value; a field holding null throws on toString, and the
		// catch prints that and moves on to the next field.
		field.setAccessible(true);
		deviceInfo.put(field.getName(), field.get(null).toString());
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
	saveCrashFile(ex, description);
    }
    
    /**
     * 保存错误信息.
     * 
     * @param ex
     *            抛出的throwable
     * @return 返回文件名称
     */
    private static String saveCrashFile(Throwable ex, String description) {
	StringBuffer sb = new StringBuffer();
	// Entries come out in HashMap order, not in insertion order.
	for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
	    String key = entry.getKey();
	    String value = entry.getValue();
	    sb.append(key + "=" + value + "\r\n");
	}
	// 获得异常信息
	Writer w = new StringWriter();
	PrintWriter pw = new PrintWriter(w);
	ex.printStackTrace(pw);
	// Each cause in the chain is printed again, one after another, after the full trace of ex.
	Throwable cause = ex.getCause();
	while (cause != null) { // 如果有多个异常需要循环追加
	    cause.printStackTrace(pw);
	    cause = cause.getCause();
	}
	pw.close();
	
	String result = w.toString();
	sb.append(result);
	sb.append("\r\ndescription:" + description);
	LogUtil.logError("ERROR", sb.toString());
	String fileName = null;
	try {
	    // 这行代码是为了创建文件名称
	    String date = timeFormat.format(Calendar.getInstance().getTime());
	    // The name is set before the storage check, so it is returned even when storage is not
	    // mounted and nothing was written; only an exception makes the result null.
	    fileName = "crash_caughted_" + date + ".txt";
	    
	    /** 判断是否存在sd卡 **/
	    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
		String path = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/intelligenceportal/log/crash/";
		File dir = new File(path);
		// 判断有没有文件夹，没有则创建一个
		if (!dir.exists()) {
		    dir.mkdirs();
		}
		// Opened in append mode, so crashes in the same second go into one file.
		FileOutputStream fos = new FileOutputStream(path + fileName, true); // 目录存在，创建该文件
		fos.write(sb.toString().getBytes());
		fos.flush();
		fos.close();
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	    fileName = null;
	}
	return fileName;
    }
}

/*
 * Replaces the default uncaught-exception handler so that a crash shows a toast, writes a report
 * to the log and to a file on external storage, then kills the process. init must run first, since
 * it stores the Context used later and keeps the previous handler. On a crash, package version
 * fields and every readable Build field go into deviceInfo. saveCrashLog then appends the stack
 * traces and writes the report out, and after a two-second pause the process exits.
 */
package com.ixlavik.intelligenceportal.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.ixlavik.intelligenceportal.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * crash崩溃时处理类.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

	private Thread.UncaughtExceptionHandler defaultHandler;
	private static CrashHandler instance = new CrashHandler();
	Context context;

	/**
	 * Reused for each crash because the handler is a single instance; HashMap order means report
	 * lines come out in no fixed order.
	 */
	private Map<String, String> deviceInfo = new HashMap<String, String>();

	/**
	 * Hyphens in the time keep colons out of the crash file name.
	 */
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Only a null throwable is passed to the previous handler; when that handler is absent, a
		// null throwable still leads to the kill below.
		boolean handle = true;
		if (ex != null) {
			handle = true;
		} else {
			handle = false;
		}
		if (handle) {
			new CrashToastThread(this).start();
			Context ctx = context;
			try {
				PackageManager pm = ctx.getPackageManager();// 得到包的管理器对象
				PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
				// 得到包的信息
				if (pi != null) {
					String versionCode = pi.versionCode + "";//得到版本号
					String versionName = pi.versionName == null ? "null" : pi.versionName;//得到版本名称
					deviceInfo.put("versionName", versionName);
					deviceInfo.put("versionCode", versionCode);
				}
			} catch (PackageManager.NameNotFoundException e) {
				Log.e("CrashHandler", "an error occured when collect package info", e);
			}
			Field[] fields = Build.class.getDeclaredFields();
			for (Field field : fields) {
				try {
					field.setAccessible(true);
					// Reading each field with a null receiver works for static fields; anything
					// that fails, such as a null value or an instance field, is logged and
					// skipped.
					deviceInfo.put(field.getName(), field.get(null).toString());
					Log.d("CrashHandler", field.getName() + " : " + field.get(null));
				} catch (Exception e) {
					Log.e("CrashHandler", "an error occured when collect crash info", e);
				}
			}
			// 保存日志文件
			saveCrashLog(ex);
		}

		if (!handle && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				// Leaves about two seconds for the toast thread before the process is killed.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				Log.e("CrashHandler", "error : ", e);
			}
			android.os.Process.killProcess(android.os.Process.myPid());// 杀掉自身进程

			System.exit(1);// 结束整个虚拟机,非0代表异常退出
		}
	}

	/**
	 * Returns the file name, or null if writing threw.
	 */
	private String saveCrashLog(Throwable ex) {
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key + "=" + value + "\r\n");
		}

		Writer writer = new StringWriter();
		PrintWriter pw = new PrintWriter(writer);
		ex.printStackTrace(pw);
		Throwable cause = ex.getCause();
		// 依次输出导致此异常的原因
		while (cause != null) {
			cause.printStackTrace(pw);
			cause = cause.getCause();
		}
		pw.close();
		String result = writer.toString();
		sb.append(result);
		LogUtil.logError("ERROR", sb.toString());
		String fileName = null;
		try {
			String time = dateFormat.format(Calendar.getInstance().getTime());
			fileName = "crash" + time + ".txt";
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				// SDCard存在
				String monitorPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/intelligenceportal/appvendor/log/crash/";
				File dir = new File(monitorPath);
				if (!dir.exists()) {
					dir.mkdirs();// 创建文件夹的意思
				}
				// Opened in append mode, so two crashes in the same second add to one file.
				FileOutputStream fos = new FileOutputStream(monitorPath + fileName, true);
				fos.write(sb.toString().getBytes());
				fos.flush();
				fos.close();
			}
		} catch (Exception e) {
			LogUtil.error("CrashHandler", "an error occured while writing file...", e);
			fileName = null;
		}
		return fileName;
	}
}

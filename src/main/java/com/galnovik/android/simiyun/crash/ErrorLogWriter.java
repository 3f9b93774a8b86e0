/*
 * Appends crash data to one error.log file in a configurable directory, reached through a lazily
 * created singleton. setLogDir must run first; until then each write method returns without
 * writing. Each write opens the file in append mode, writes, flushes and closes it, so entries
 * accumulate across runs. writeBytes and writeLine add a timestamp header before their content.
 */
package com.galnovik.android.simiyun.crash;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

public final class ErrorLogWriter {

	private static ErrorLogWriter instance = null;
	private String logDir;

	public synchronized static ErrorLogWriter getInstance() {
		ErrorLogWriter cl = null;
		if (instance != null) {
			cl = instance;
		} else {
			cl = new ErrorLogWriter();
			instance = cl;
		}
		return cl;
	}

	public void setLogDir(String dir) {
		logDir = dir;
	}

	public void writeProperties(Properties properties) {
		if (logDir == null) {
			return;
		}
		
		// logDir must already end with a separator, since the file name is joined by plain
		// concatenation.
		String filename = logDir + "error.log";
		try {
			FileOutputStream fos = new FileOutputStream ( filename, true );
			properties.store(fos, null);
			fos.flush();
			fos.close();
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public void writeBytes(byte[] barray) {
		if (logDir == null) {
			return;
		}
		
		String filename = logDir + "error.log";
		try {
			FileOutputStream fos = new FileOutputStream(filename, true);
			// "hh" is the 12-hour clock and the pattern has no AM/PM marker.
			String title = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date()).toString();
			fos.write((title + ": ERROR - ").getBytes());
			fos.write(barray);
			fos.flush();
			fos.close();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 把字符串写入错误日志文件
	 */
	public void writeLine(String s) {
		if (logDir == null) {
			return;
		}

		String filename = logDir + "error.log";
		try {
			FileOutputStream fos = new FileOutputStream(filename, true);
			String title = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date()).toString();
			fos.write((title + ": ").getBytes());
			fos.write(s.getBytes());
			fos.flush();
			fos.close();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public boolean hasLogDir() {
		// A directory that was set but does not exist on disk also counts as absent.
		return logDir != null && new File(logDir).exists();
	}
}

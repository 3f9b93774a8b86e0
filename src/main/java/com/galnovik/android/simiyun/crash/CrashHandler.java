/*
 * Installs a process-wide handler for uncaught exceptions that logs the crash, shows a toast and
 * then ends the process. getInstance must be followed by init, which stores the Context, keeps the
 * previous default handler, registers this one and points the shared ErrorLogWriter at the app's
 * files directory. On a crash, uncaughtException gathers version and Build fields into deviceInfo,
 * writing them only when the log directory exists. It then appends the cause chain through
 * saveCrashLog and starts a CrashToastThread that reads context. Finally it waits three seconds
 * and kills the process.
 */
package com.galnovik.android.simiyun.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.galnovik.android.simiyun.util.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.Properties;

public final  class CrashHandler implements Thread.UncaughtExceptionHandler{
      
    //系统默认的UncaughtException处理类   
    private Thread.UncaughtExceptionHandler defaultHandler;  
    //CrashHandler实例  
    private static CrashHandler instance;  

     /**
      * Holds version entries and one entry per Build field, keyed by field name, and is written as
      * a single Properties block.
      */
     private Properties deviceInfo;
    
    //程序的Context对象  
    Context context;  
    
    /** 保证只有一个实例 */ 
    private CrashHandler() {
    	deviceInfo = new Properties();
    }  
     
	/**
	 * Lazily creates the instance on first call; init must run on it before any crash, because
	 * uncaughtException reads context.
	 */
	public static CrashHandler getInstance() {  
        if (instance == null) {  
            instance = new CrashHandler();  
        }  
        return instance;  
    }  
      
    public void init(Context context) {  
        this.context = context;  
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler(); 
        Thread.setDefaultUncaughtExceptionHandler(this);  
        
        // The trailing separator matters because ErrorLogWriter appends "error.log" directly to
        // this string.
        String logDir = this.context.getFilesDir() + System.getProperty("file.separator");
        ErrorLogWriter.getInstance().setLogDir(logDir);
    }  
   
    /**
     * Prints every throwable of the cause chain, outermost first, into one string and hands it to
     * writeBytes, which adds the timestamp header. For a RuntimeException caused by an IOException
     * the loop prints two traces, and the first already contains the IOException under "Caused
     * by".
     */
    private static void saveCrashLog(Throwable ex) {
    	StringWriter stackTrace = new StringWriter();
    	PrintWriter printWriter = new PrintWriter(stackTrace);
    	do {
	        ex.printStackTrace(printWriter);
	        ex = ex.getCause();
        } while (ex != null);
        String result = stackTrace.toString();
        printWriter.close();
    	long timestamp = System.currentTimeMillis();
    	Properties crashLog = new Properties();
    	crashLog.put(String.valueOf(timestamp), result);
 
		byte[] barray = result.getBytes();
		try {
			ErrorLogWriter.getInstance().writeBytes(barray);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
        if(ex != null) {
        	ex.getLocalizedMessage();
        	
        	// Version and Build fields are collected only when a log directory is set.
        	if (ErrorLogWriter.getInstance().hasLogDir()) {
        		// 获取应用程序版本号
        		PackageManager pm = context.getPackageManager();
        		try {
        			PackageInfo pi = pm.getPackageInfo(this.context.getPackageName(), PackageManager.GET_ACTIVITIES);
        			if (pi != null) {
        				// Properties rejects null values, so a missing versionName is stored as
        				// "not set".
        				deviceInfo.put("versionName", pi.versionName == null ? "not set" : pi.versionName);  
        				deviceInfo.put("versionCode", String.valueOf(pi.versionCode));
        			}
        		} catch (PackageManager.NameNotFoundException e) {
        			e.printStackTrace();
        		}
        		
        		// Fields are read with a null target; any field whose read throws is skipped after
        		// printing, so the remaining fields are still collected.
        		Field[] fields = Build.class.getDeclaredFields();
        		for (Field field : fields) {
        			try {
        				field.setAccessible(true);
        				deviceInfo.put(field.getName(), String.valueOf(field.get(null)));
        				Logger.debug("CrashHandler", field.getName() + " : " +field.get(null));
        			} catch (Exception e) {
        				e.printStackTrace();
        			}   
        		}
				// Appended to error.log before the stack traces, so each crash entry starts with
				// the device details.
				ErrorLogWriter.getInstance().writeProperties(deviceInfo);
        	}
        	ex.printStackTrace();
        	saveCrashLog(ex);  
        		
        	// The toast needs a Looper, so it runs on its own thread; the sleep below gives it
        	// time to show before the process dies.
        	new CrashToastThread(this).start();
        }
        
        // This wait and the kill run even when ex is null; the saved defaultHandler is never
        // called, so the process always ends here.
        try {  
            Thread.sleep(3000);  
        } catch (InterruptedException  e) {  
            e.printStackTrace();  
        }  
        //退出程序  
        android.os.Process.killProcess(android.os.Process.myPid());  
        System.exit(10);  
	}
	
	public void release() {
		
	}
}

/*
 * Thread that prepares its own Looper so it can show the app_error toast from the CrashHandler's
 * context, then loops until the process is killed.
 */
package com.galnovik.android.simiyun.crash;

import android.os.Looper;
import android.widget.Toast;

import com.galnovik.android.simiyun.R;

final class CrashToastThread extends Thread {

	final CrashHandler crashHandler;

	CrashToastThread(CrashHandler crashHandler) {
		this.crashHandler = crashHandler;
	}
	
	@Override
	public void run() {
		Looper.prepare();   
        Toast.makeText(crashHandler.context, crashHandler.context.getString(R.string.app_error), Toast.LENGTH_LONG).show(); 
        Looper.loop();
	}
}

/*
 * Runs on its own thread during a crash to show an exit toast and call IpApplication's
 * removeALLActivity.
 */
package com.ixlavik.intelligenceportal.crash;

import android.annotation.SuppressLint;
import android.os.Looper;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.IpApplication;

/**
 * 显示退出提示的线程.
 */
final class CrashToastThread extends Thread {

	final CrashHandler crashHandler;

	CrashToastThread(CrashHandler crashhandler) {
		super();
		crashHandler = crashhandler;
	}

	@SuppressLint("ShowToast")
	@Override
	public void run() {
		// The thread needs its own Looper for Toast; loop() then keeps it alive until the process
		// is killed.
		Looper.prepare();
		Toast.makeText(crashHandler.context, "很抱歉,程序出现异常,即将退出.", Toast.LENGTH_SHORT).show();// 弹出吐司异常信息
		IpApplication.getInstance().removeALLActivity();// 移除所有activity
		Looper.loop();
	}
}

/*
 * Background service that runs HttpTask objects on a thread pool built lazily from the settings in
 * AppState.application. On creation it registers itself with that ServiceRequestManager, whose
 * bindService drains queued requests into enqueue. Each task is attached to this service and to
 * the manager's handler before it runs. Running tasks toggle AppState.autoSyncEnabled through the
 * active counter. Stopping the foreground state goes through reflection when the platform method
 * is found.
 */
package com.galnovik.android.simiyun.http.base;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppState;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HttpOperationService extends Service {
	private static final Class<?>[] startForegroundSignature = new Class[] {
			int.class, Notification.class };
	private static final Class<?>[] stopForegroundSignature = new Class[] { boolean.class };
	protected int notificationId = -1;

	private Method startForegroundMethod;
	private Method stopForegroundMethod;
	private Handler handler = new Handler();
	private int activeCount = 0;
	private int keepAliveSeconds = 30;
	private boolean stopped = false;
	private NotificationManager notificationManager;
	/**
	 * Holds at most 5 waiting tasks. Once the core threads are busy and the queue is full, the
	 * pool grows toward maxThreads; past that, rejectHandler runs the task on its own thread.
	 */
	private BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<Runnable>(
			5);
	RejectedExecutionHandler rejectHandler = new RejectedTaskRunner(this);
	private ServiceRequestManager config;
	private ThreadPoolExecutor executor;
	private Object[] startArgs = new Object[2];
	private Object[] stopArgs = new Object[1];
	/**
	 * Any pending post of this runnable is cancelled on every enqueue.
	 */
	private Runnable idleStopper = new StopServiceTask(this);

	/**
	 * With the reflected method, it passes true so the notification is removed, and invocation
	 * errors are swallowed. Otherwise it cancels the notification by id and then calls
	 * stopForeground directly.
	 */
	private void stopForegroundCompat(int id) {
		if (stopForegroundMethod != null) {
			stopArgs[0] = Boolean.TRUE;
			try {
				stopForegroundMethod.invoke(this, stopArgs);
			} catch (InvocationTargetException e) {
			} catch (IllegalAccessException e) {
			}
		} else {
			if (notificationManager != null) {
				notificationManager.cancel(id);
			}
			stopForeground(true);
		}
	}

	final void enqueue(HttpTask task) {
		// A null or shut-down pool is rebuilt, so enqueue after stopAndShutdown starts fresh. The
		// keep-alive value is applied in seconds, and with no manager available the task is
		// dropped.
		if (executor == null || executor.isShutdown()) {
			if (this.config == null) {
				this.config = AppState.application;
			}
			if (this.config == null) {
				return;
			}
			executor = new ThreadPoolExecutor(this.config.minThreads,
					this.config.maxThreads, this.config.keepAliveMillis,
					TimeUnit.SECONDS, taskQueue, rejectHandler);
		}
		handler.removeCallbacks(idleStopper);
		// attach must come before execute, because HttpTask.run uses service and the post methods
		// need handler.
		task.attach(this, this.config.handler);
		executor.execute(task);
	}

	final void stopAndShutdown() {
		if (executor != null && !executor.isShutdown()) {
			executor.shutdownNow();
		}
		stopSelf();
	}

	/**
	 * Static and empty, so the manager's touch calls have no effect.
	 */
	static void touch() {

	}

	public void onCreate() {
		super.onCreate();
		// bindService may dispatch queued tasks straight into enqueue, so it runs before the
		// notification manager and the reflected methods are set.
		this.config = AppState.application;
		this.config.bindService(this);
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		try {
			startForegroundMethod = getClass().getMethod("startForeground",
					startForegroundSignature);
			stopForegroundMethod = getClass().getMethod("stopForeground",
					stopForegroundSignature);
		} catch (NoSuchMethodException e) {
			startForegroundMethod = stopForegroundMethod = null;
		}
	}

	public void onDestroy() {
		super.onDestroy();
		// The app name string resource id doubles as the notification id to cancel.
		this.stopForegroundCompat(R.string.app_name);
		if (this.executor != null)
			this.executor.shutdownNow();

	}

	public IBinder onBind(Intent intent) {
		return null;
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		int result = 0;
		try {
			// The icon extra is read and discarded. A null intent throws here, and the method then
			// returns 0 instead of the value from super.
			intent.getIntExtra("icon", 2);
			// The incoming flags are replaced by 2 before they reach the base class.
			result = super.onStartCommand(intent, 2, startId);
		} catch (Exception e) {
		}
		return result;
	}

	protected final void resetKeepAlive() {
		keepAliveSeconds = 30;
	}

	/**
	 * Each increment clears autoSyncEnabled and each decrement sets it back, regardless of how
	 * many tasks remain active.
	 */
	final synchronized void incrementActive() {
		AppState.autoSyncEnabled = false;
		this.activeCount = this.activeCount + 1;
	}

	final synchronized void decrementActive() {
		AppState.autoSyncEnabled = true;
		this.activeCount = this.activeCount - 1;
	}

}

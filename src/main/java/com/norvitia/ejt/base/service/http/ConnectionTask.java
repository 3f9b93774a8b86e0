/*
 * Performs one HTTP request with HttpURLConnection and routes its outcome. The task queue calls
 * setTimeoutTask and startTimeoutTimer when the task is added, then calls runTask on a worker
 * thread. runTask calls exchange, stops the timeout timer and delivers the reply to the receiver
 * the constructor set: a file plus IHttpListener, or the handler. Failures and timeouts go to that
 * same receiver. The cancelled flag is set by onCancelTask from another thread, and once set it
 * stops any delivery.
 */
package com.norvitia.ejt.base.service.http;

import android.os.Handler;

import com.norvitia.ejt.base.service.threadpool.TaskObject;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One HTTP exchange, run by the task queue or directly (connetionProcess). A text reply reaches
 * the handler as a message whose what is the task's time stamp (the request id) and whose obj is
 * the text; a byte reply (type BYTES) as what 303 with the bytes; failures go to the status
 * listener. A download task saves the reply to oldUrl and tells its IHttpListener.
 */
public class ConnectionTask implements TaskObject {
	public static final int BYTES = 4;
	public static final int MSG_BYTES = 303;

	public String contentType = "application/json;charset=UTF-8";
	public String oldUrl;

	private IStatusListener statusListener;
	private IHttpListener httpListener;
	private Handler handler;
	private final int timeout;
	/**
	 * Selects the reply form: BYTES sends the raw bytes, and any other value sends UTF-8 text. The
	 * three-argument constructor leaves it at 0.
	 */
	private int type;
	private Timer timer;
	private TimerTask timeoutTask;
	private String httpUrl;
	private int requestType;
	private byte[] dataBuf;
	private int timeStamp;
	/**
	 * volatile because onCancelTask runs on the cancelling thread while runTask reads the flag on
	 * the worker thread.
	 */
	private volatile boolean cancelled;

	public ConnectionTask(IStatusListener listener, int timeout, Handler handler) {
		this(listener, timeout, handler, 0);
	}

	public ConnectionTask(IStatusListener listener, int timeout, Handler handler, int type) {
		this.statusListener = listener;
		this.timeout = timeout;
		this.handler = handler;
		this.type = type;
	}

	/**
	 * Download form: no handler or status listener is set, so runTask saves the reply to oldUrl,
	 * which must be set before the task runs.
	 */
	public ConnectionTask(IHttpListener listener, String url, int timeout) {
		this.httpListener = listener;
		this.httpUrl = url;
		this.timeout = timeout;
	}

	/**
	 * Must be set before the task is queued; without it startTimeoutTimer schedules nothing and no
	 * timer timeout fires.
	 */
	public void setTimer(Timer timer) {
		this.timer = timer;
	}

	public void setHttpUrl(String httpUrl) {
		this.httpUrl = httpUrl;
	}

	/** 0 = POST, 1 = GET. */
	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}

	public void setDataBuf(byte[] dataBuf) {
		this.dataBuf = dataBuf;
	}

	@Override
	public int getTimeStamp() {
		return timeStamp;
	}

	@Override
	public void setTimeStamp(int timeStamp) {
		this.timeStamp = timeStamp;
	}

	@Override
	public void onCancelTask() {
		cancelled = true;
		stopTimeoutTimer();
	}

	/** Runs the exchange on the calling thread and returns the reply as text. */
	public String connetionProcess() throws IOException, InterruptedException {
		return new String(exchange(), "UTF-8");
	}

	private byte[] exchange() throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(httpUrl).openConnection();
		try {
			// The connect and read timeouts both use timeout, in milliseconds.
			c.setConnectTimeout(timeout);
			c.setReadTimeout(timeout);
			c.setRequestProperty("Content-Type", contentType);
			// Any requestType other than 0 keeps the connection's default GET method and sends no
			// body.
			if (requestType == 0) {
				c.setRequestMethod("POST");
				c.setDoOutput(true);
				OutputStream out = c.getOutputStream();
				if (dataBuf != null) {
					out.write(dataBuf);
				}
				out.close();
			}
			// Any status other than 200 becomes an IOException, which reaches the callers' failure
			// paths.
			if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + c.getResponseCode() + " from " + httpUrl);
			}
			InputStream in = c.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			// The body is read in 8 KB chunks into memory.
			for (int n; (n = in.read(b)) > 0;) {
				buf.write(b, 0, n);
			}
			in.close();
			return buf.toByteArray();
		} finally {
			// Disconnects in finally, whether reading succeeded or threw.
			c.disconnect();
		}
	}

	@Override
	public void runTask() {
		try {
			byte[] reply = exchange();
			// Stopped before the cancelled check so that a reply arriving near the deadline does
			// not also produce a timeout report.
			stopTimeoutTimer();
			if (cancelled) {
				return;
			}
			if (httpListener != null) {
				// If writing the file fails, the IOException catch below reports
				// onDownloadFinish(null).
				FileOutputStream out = new FileOutputStream(oldUrl);
				out.write(reply);
				out.close();
				httpListener.onDownloadFinish(oldUrl);
			} else if (handler != null) {
				// Example: with the four-argument constructor and type 4, the handler gets what
				// 303 with the byte array; otherwise what is the time stamp, e.g. 17, and obj is
				// the decoded text.
				handler.sendMessage(type == BYTES ? handler.obtainMessage(MSG_BYTES, reply)
						: handler.obtainMessage(timeStamp, new String(reply, "UTF-8")));
			}
		} catch (SocketTimeoutException e) {
			// This catch must come before the IOException one because SocketTimeoutException is a
			// subclass of it; onTaskResponse does its own cancelled check.
			stopTimeoutTimer();
			onTaskResponse(RESPONSE_TIMEOUT_RUNNING);
		} catch (IOException e) {
			stopTimeoutTimer();
			if (cancelled) {
				return;
			}
			if (httpListener != null) {
				httpListener.onDownloadFinish(null);
			} else if (statusListener != null) {
				statusListener.onConnError(timeStamp, e.toString());
			}
		}
	}

	@Override
	public void onTaskResponse(int response) {
		// RESPONSE_SUCCESS and a cancelled task report nothing; every other code is reported as a
		// timeout.
		if (response == RESPONSE_SUCCESS || cancelled) {
			return;
		}
		if (httpListener != null) {
			httpListener.onDownloadFinish(null);
		} else if (statusListener != null) {
			statusListener.onTimeOut(timeStamp, httpUrl);
		}
	}

	@Override
	public void startTimeoutTimer() {
		// Each addTask supplies a new TimeoutTask because a TimerTask can be scheduled only once.
		if (timer != null && timeoutTask != null) {
			timer.schedule(timeoutTask, timeout);
		}
	}

	@Override
	public void stopTimeoutTimer() {
		if (timeoutTask != null) {
			timeoutTask.cancel();
		}
	}

	@Override
	public void setTimeoutTask(TimerTask timeoutTask) {
		this.timeoutTask = timeoutTask;
	}
}

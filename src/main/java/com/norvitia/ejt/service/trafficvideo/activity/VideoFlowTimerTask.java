/*
 * Once started, runs every 1000 ms on its own Timer and reports to the activity's speedHandler the
 * frame traffic accumulated since the last report, then clears those counters; runs with no new
 * traffic send nothing. From the 301st run on, each run also asks the handler to stop playback.
 * cancel stops the Timer as well as the task.
 */
package com.norvitia.ejt.service.trafficvideo.activity;

import android.util.Log;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 统计视频播放流量
 * 
 */
class VideoFlowTimerTask extends TimerTask {
	final VideoPointViewActivity activity;
	private int index = 0; // 统计的秒数
	private int duration = 1000;
	private Timer timer = new Timer();

	VideoFlowTimerTask(VideoPointViewActivity activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		index += 1;
		String ssss;
		if (activity.zhenspeed > 0) {
			// Divides by 1024 and keeps two decimals, for example 2048 gives "2.00" and 512 gives
			// ".50".
			ssss = new DecimalFormat("#.00").format(activity.zhenspeed / 1024);
			Log.d(activity.TAG, "=每秒流量=" + ssss + "k/s，共" + activity.zhen);
			activity.speedHandler.sendMessage(activity.speedHandler.obtainMessage(1, ssss));
			activity.zhen = 0;
			activity.zhenspeed = 0.0;
		}
		if (index > 300)
			activity.speedHandler.sendMessage(activity.speedHandler.obtainMessage(4, null));

	}

	final void start() {
		Log.d(activity.TAG, "---VideoFlowTimerTask \ufffd?\ufffd\ufffd\u8ba1\u65f6---");
		timer.scheduleAtFixedRate(this, new Date(), duration);
	}

	public boolean cancel() {
		timer.cancel();
		return super.cancel();
	}

	public String getPlayTime() {
		return index + "";
	}
}

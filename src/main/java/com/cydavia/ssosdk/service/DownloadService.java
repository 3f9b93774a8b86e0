package com.cydavia.ssosdk.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.widget.ProgressBar;

import com.cydavia.ssosdk.model.AppData;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadService extends Service {
  
  Map<String, Object> downloads;
  Map<String, View> views;
  Activity activity;

  // The executor used for all in-flight downloads.
  private ExecutorService executor = Executors.newFixedThreadPool(5);

  // The binder passed to interested clients of this service.
  private DownloadBinder binder = new DownloadBinder(this);

  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    return super.onStartCommand(intent, flags, startId);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    views = Collections.synchronizedMap(new HashMap<String, View>());
    downloads = Collections.synchronizedMap(new HashMap<String, Object>());
  }

  /**
   * 下载方法，需要传入一个Activity，以及一个组件用于显示下载状态，AppData
   * 
   * @param activity
   * @param view
   * @param data
   */
  public final void download(final Activity activity, final View view, final AppData data) {
      startDownload(activity, view, null, data);
  }

  public final void downloadWithProgress(final Activity activity, final View view, final ProgressBar progressBar,
      final AppData data) {
      
      startDownload(activity, view, progressBar, data);
  }
  
  private void startDownload(final Activity activity, final View view, final ProgressBar progressBar,
          final AppData item) {
      this.activity = activity;
      // Kick off the download.
      executor.execute(new DownloadTask(this, item, progressBar, view));
  }
    


  /** The handler responsible for updating the status view for a particular download and subsequently to trigger the installation activity when the download is complete. */
  Handler viewHandler = new DownloadStatusHandler(this);
  Handler progressHandler = new ProgressStatusHandler(this);
  @Override
  public void onDestroy() {
    super.onDestroy();
  }

}

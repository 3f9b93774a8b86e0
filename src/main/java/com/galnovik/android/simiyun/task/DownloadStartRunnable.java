/*
 * Posted by MultiDownloadTask with a short delay, it hands the prepared FileDownloadTask to the
 * app context's executor and then shows the loading state.
 */
package com.galnovik.android.simiyun.task;

import com.galnovik.android.simiyun.task2.FileDownloadTask;

final class DownloadStartRunnable implements Runnable {
  final MultiDownloadTask outer;
  private final FileDownloadTask request;

  DownloadStartRunnable(MultiDownloadTask out, FileDownloadTask rq) {
    this.outer = out;
    this.request = rq;
  }

  @Override
  public final void run() {
    outer.getAppContext().execute(request);
    outer.showLoading();
  }
}

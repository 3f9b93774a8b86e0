/*
 * Click handler that rebuilds the downloaded file's path from the item's app id, using the same
 * rule as DownloadTask, and passes it to the install launcher with the service's activity.
 */
package com.cydavia.ssosdk.service;

import android.view.View;
import android.widget.ProgressBar;

import com.cydavia.ssosdk.model.AppData;
import com.cydavia.ssosdk.util.AppConstants;
import com.cydavia.ssosdk.util.InstallLauncher;

final class ProgressInstallClickListener implements View.OnClickListener {
    private final AppData item;
final ProgressStatusHandler handler;
    private final ProgressBar progressBar;
   

    ProgressInstallClickListener(ProgressStatusHandler handler, AppData item, ProgressBar progressBar) {
   this.handler = handler;
   this.item = item;
   this.progressBar = progressBar;
  }

  @Override
  public final void onClick(View v) {
      String downloadsKey = AppConstants.downloadDir
              + item.getAppId().substring(item.getAppId().lastIndexOf("/") + 1,
                      item.getAppId().length());
    // Picks the same handler DownloadTask used: progressHandler when a bar was supplied,
    // viewHandler when it is null.
    if (progressBar != null) {
      InstallLauncher.launch(handler.service.activity, downloadsKey,  handler.service.progressHandler );
    } else {
      InstallLauncher.launch(handler.service.activity, downloadsKey,  handler.service.viewHandler );
    }
  }
}

/*
 * Click handler that builds a downloaded file's path from the item's app id and hands it to the
 * install launcher, together with the service's activity and viewHandler.
 */
package com.cydavia.ssosdk.service;

import android.view.View;

import com.cydavia.ssosdk.model.AppData;
import com.cydavia.ssosdk.util.AppConstants;
import com.cydavia.ssosdk.util.InstallLauncher;

final class ButtonInstallClickListener implements View.OnClickListener {
    private final AppData item;
final DownloadStatusHandler handler;

 
  ButtonInstallClickListener(DownloadStatusHandler handler, AppData item) {
   this.handler = handler;
    this.item = item;
  }

  @Override
  public final void onClick(View v) {
      // The key is downloadDir plus the id after its last slash, so "a/b/app.apk" gives "app.apk";
      // an id without a slash is used whole, since -1 + 1 is 0.
      String downloadsKey = AppConstants.downloadDir
              + item.getAppId().substring(item.getAppId().lastIndexOf("/") + 1,
                      item.getAppId().length());

      InstallLauncher.launch(handler.service.activity, downloadsKey,  handler.service.viewHandler );
  }
}

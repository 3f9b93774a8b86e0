/*
 * Updates the on-screen status of one download from messages posted to this handler, and starts
 * installation when told to. Each message carries the download key in obj, and that key finds both
 * the AppData record and the status view in the owning DownloadService's shared maps. The what
 * code picks the change: a percentage, full, installing, an install launch, or an install label
 * with a click listener.
 */
package com.cydavia.ssosdk.service;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cydavia.ssosdk.model.AppData;
import com.cydavia.ssosdk.util.AppConstants;
import com.cydavia.ssosdk.util.InstallLauncher;

import java.text.DecimalFormat;

/** The handler responsible for updating the status view for a particular download and subsequently to trigger the installation activity when the download is complete. */
final class DownloadStatusHandler extends Handler {
/**
 * Owning service whose downloads and views maps, activity and viewHandler are read on every
 * message; the handler keeps no state of its own.
 */
final DownloadService service;
  DownloadStatusHandler(DownloadService service) {
  this.service = service;
}
  @Override
        public final void handleMessage(Message msg) {
          // The sender must put the download key as a String in obj, and any branch that reads
          // item needs an entry for that key in downloads.
          String downloadsKey = (String)msg.obj;
          AppData item = (AppData) service.downloads.get(downloadsKey);
          View v = service.views.get(downloadsKey);
          if (v instanceof TextView) {
            // Progress is createdAt divided by updatedAt, shown with the "#%" pattern, which
            // multiplies by 100 and rounds; 512 of 2048 gives 0.25 and shows 25%, while an
            // updatedAt of 0 shows 0% instead of dividing.
            if (msg.what == 1) {
              ((TextView) v).setText(item.getUpdatedAt() != 0 ? (new DecimalFormat("#%")).format(item.getCreatedAt() * 1.0
                  / item.getUpdatedAt()) : "0%");
            } else if (msg.what == 2) {
              ((TextView) v).setText("100%");
            } else if (msg.what == 3) {
              ((TextView) v).setText("安裝中");
            } else if (msg.what == 10) {
              // Only arg1 equal to 1 starts installation; other values leave the view unchanged.
              if (msg.arg1 == 1) {
                  // The file name is the part of the app id after its last slash, so an id ending
                  // in /app.apk resolves to downloadDir plus app.apk; an id with no slash is used
                  // whole, since lastIndexOf returns -1.
                  String launchDownloadsKey = AppConstants.downloadDir
                          + item.getAppId().substring(item.getAppId().lastIndexOf("/") + 1,
                                  item.getAppId().length());
                InstallLauncher.launch(service.activity, launchDownloadsKey, service.viewHandler);
              }
            } else { 
              ((TextView) v).setText("安裝");
              ((TextView) v).setOnClickListener(new ViewInstallClickListener(this, item));
            }
          } else if (v instanceof Button) {
              // Same message codes as the TextView branch, with ButtonInstallClickListener
              // attached in the fallback case.
              if (msg.what == 1) {
                  ((Button) v).setText(item.getUpdatedAt() != 0 ? (new DecimalFormat("#%")).format(item.getCreatedAt() * 1.0
                      / item.getUpdatedAt()) : "0%");
                } else if (msg.what == 2) {
                  ((Button) v).setText("100%");
                } else if (msg.what == 3) {
                    ((TextView) v).setText("安裝中");
                }
                else if (msg.what == 10) {
                  if (msg.arg1 == 1) {
                      String launchDownloadsKey = AppConstants.downloadDir
                              + item.getAppId().substring(item.getAppId().lastIndexOf("/") + 1,
                                      item.getAppId().length());
                    InstallLauncher.launch(service.activity, launchDownloadsKey, service.viewHandler);
                  }
                } else { 
                  ((Button) v).setText("安裝");
                  ((Button) v).setOnClickListener(new ButtonInstallClickListener(this, item));
                }
          }
        }
    }

/*
 * Drives a status label and a progress bar for one download from posted messages, and starts
 * installation when asked. The download key in obj finds the AppData record in the service's
 * downloads map. The views map holds the label under the key plus "tv" and the bar under the key
 * plus "pb", so both must be registered under those keys. The bar is shown during progress and
 * hidden once installing or ready to install.
 */
package com.cydavia.ssosdk.service;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydavia.ssosdk.model.AppData;
import com.cydavia.ssosdk.util.AppConstants;
import com.cydavia.ssosdk.util.InstallLauncher;

import java.text.DecimalFormat;

/** The handler responsible for updating the status view and progress bar for a particular download and subsequently to trigger the installation activity when the download is complete. */
final class ProgressStatusHandler extends Handler {
final DownloadService service;
ProgressStatusHandler(DownloadService service) {
    this.service = service;
}
  @Override
        public final void handleMessage(Message msg) {
          String downloadsKey = (String)msg.obj;
          AppData item = (AppData) service.downloads.get(downloadsKey);
          View v = service.views.get(new StringBuilder(String.valueOf(downloadsKey)).append("tv")
              .toString());
          ProgressBar pb = (ProgressBar) service.views.get(new StringBuilder(String.valueOf(downloadsKey))
              .append("pb").toString());
            if (v instanceof TextView) {
              if (msg.what == 1) {
                ((TextView) v).setText(item.getUpdatedAt() != 0 ? (new DecimalFormat("#%")).format(item.getCreatedAt() * 1.0
                    / item.getUpdatedAt()) : "0%");
                pb.setVisibility(View.VISIBLE);
                // The bar position scales the same ratio to the bar's maximum and truncates to
                // int; with max 100 and 512 of 2048 it is 25, and an updatedAt of 0 or less leaves
                // it at 0.
                pb.setProgress(item.getUpdatedAt() > 0 ? (int) (item.getCreatedAt() * pb.getMax() * 1.0 / item.getUpdatedAt()) : 0);
              } else if (msg.what == 2) {
                ((TextView) v).setText("100%");
                // Recomputes from the record rather than setting the maximum, so the bar shows the
                // counts stored at completion.
                pb.setProgress(item.getUpdatedAt() > 0 ? (int) (item.getCreatedAt() * pb.getMax() * 1.0 / item.getUpdatedAt()) : 0);
              } else if (msg.what == 3) {
                  ((TextView) v).setText("安裝中");
                  ((TextView) v).setTextSize(18);
                  // GONE removes the bar from the layout, not just from view, so the larger label
                  // can take its space.
                  pb.setVisibility(View.GONE);
              } else if (msg.what == 10) {
                if (msg.arg1 == 1) {
                    String launchDownloadsKey = AppConstants.downloadDir
                            + item.getAppId().substring(item.getAppId().lastIndexOf("/") + 1,
                                    item.getAppId().length());
                  // When a bar exists, the launch is routed through progressHandler; otherwise
                  // viewHandler is passed.
                  if (pb != null) {
                      InstallLauncher.launch(service.activity, launchDownloadsKey,  service.progressHandler );
                  } else {
                      InstallLauncher.launch(service.activity, launchDownloadsKey,  service.viewHandler );
                  }
                }
              } else { 
                  // The click listener goes on the label's parent, which must be a LinearLayout
                  // for the cast, so the whole row starts installation; the listener also receives
                  // the bar.
                  pb.setVisibility(View.GONE);
                ((TextView) v).setText("安裝");
                ((TextView) v).setTextSize(18);
                ((LinearLayout)((TextView) v).getParent()).setOnClickListener(new ProgressInstallClickListener(this, item, pb));
              }
            }
        }
  }

/*
 * Runs one download on the service's thread pool. It reports the download to the session service
 * and registers the caller's widgets in the shared views map under a path derived from the app id.
 * It then reuses an existing file, or fetches a ".tmp" file through DownloadManager and renames
 * it. Messages go to progressHandler when a ProgressBar was given, else to viewHandler.
 */
package com.cydavia.ssosdk.service;

import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import com.cydavia.ssosdk.net.DownloadManager;
import com.cydavia.ssosdk.model.AppData;
import com.cydavia.ssosdk.service2.SessionService;
import com.cydavia.ssosdk.util.AppConstants;
import com.cydavia.ssosdk.util.PrefStore;

import java.io.File;

final class DownloadTask implements Runnable {
final DownloadService service;
private final ProgressBar progressBar;
private final AppData item;
private final View view;

    DownloadTask(DownloadService service,AppData item, ProgressBar progressBar, View view) {
   this.service = service;
   this.item = item;
    this.progressBar = progressBar;
    this.view = view;
    }

  @Override
  public final void run() {
      boolean installStatus = true;
      new SessionService(service.activity);
      // Reports the download count using the token stored under "sessionToken" (empty if absent)
      // and the item's checksum; the reply is only logged.
      SessionService.updateDownloadCount(new PrefStore(service.activity).getString("sessionToken", ""), item.getChecksum(), new LogDownloadCallback(this));
      item.setCreatedAt(0);
    String tempString = new StringBuilder(String.valueOf(AppConstants.downloadDir)).append(item.getAppId().substring(item.getAppId().lastIndexOf("/") + 1, item.getAppId().length())).toString();
    // With a progress bar, both widgets are stored under the path suffixed "tv" and "pb";
    // otherwise the view alone sits under the bare path.
    if (this.progressBar != null) {
        service.views.put(new StringBuilder(String.valueOf(tempString)).append("tv").toString(), this.view);
        service.views.put(new StringBuilder(String.valueOf(tempString)).append("pb").toString(), this.progressBar);
    } else {
        service.views.put(tempString, this.view);
    }
    
    File downloadFile = new File(tempString);
    // An existing file skips the network: the item is recorded in downloads and message code 2 is
    // sent at once.
    if (downloadFile.exists()) {
        service.downloads.put(tempString, item);//put the download item info
        
        Message message = new Message();
        message.what = 2;
        message.obj = tempString;
        if (this.progressBar != null ) {
            service.progressHandler.sendMessage(message);
        } else {
            service.viewHandler.sendMessage(message);
        }
    } else {
        if (this.progressBar != null ) {
            DownloadManager.download(service.activity, this.item, service.downloads, service.progressHandler);
        } else {
            DownloadManager.download(service.activity, this.item, service.downloads, service.viewHandler);
        }
        
        // createdAt was reset to 0 above, so the ".tmp" file is renamed to the final path only if
        // createdAt now equals a positive updatedAt; any other outcome sets the status to false.
        if (item.getUpdatedAt() > 0 && item.getCreatedAt() == item.getUpdatedAt()) {
            downloadFile = new File(new StringBuilder(String.valueOf(tempString)).append(".tmp").toString());
            File targetFile = new File(tempString);
            downloadFile.renameTo(targetFile);
            installStatus = true;
        } else {
            installStatus = false;
        }
    }
    
    
    // Code 10 is sent on every path; arg1 is 1 for an existing or renamed file, 0 otherwise.
    Message message = new Message();
    message.what = 10;
    message.obj = tempString;
    message.arg1 = (installStatus?1:0);
    if (this.progressBar != null ) {
        service.progressHandler.sendMessage(message);
    } else {
        service.viewHandler.sendMessage(message);
    }
    
   
  }
}

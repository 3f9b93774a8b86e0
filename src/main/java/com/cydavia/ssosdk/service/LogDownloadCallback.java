/*
 * Callback for the download-count report; it only logs the server's response string at info level
 * under the tag "info".
 */
package com.cydavia.ssosdk.service;

import android.util.Log;

import com.cydavia.ssosdk.callback.SsoCallback;

final class LogDownloadCallback implements SsoCallback {
    final DownloadTask task;
  LogDownloadCallback(DownloadTask task) {
    this.task = task;
  }

        @Override
        public final void ssoDataCallbackToString(String bundleId, String responseString) {
            Log.i("info", "sso-->提交下载量状态：" + responseString);
        }

}

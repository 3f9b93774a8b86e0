/*
 * Progress and completion hooks that FileDownloader calls during and after a download.
 */
package com.galnovik.android.simiyun.http;

interface HttpCallback {
    public void onProgress(int length, int maxLength, String str);

    public void onFinished(boolean okay);
}

/*
 * An upload task that hands its extras and callback to UploadTask with the fixed code 31.
 */
package com.galnovik.android.simiyun.task2;

import android.os.Bundle;

import com.galnovik.android.simiyun.http.base.TransferCallback;

public final class BundleTask extends UploadTask {
    public BundleTask(Bundle extras, TransferCallback callback) {
        super(31, extras, callback);
    }
}

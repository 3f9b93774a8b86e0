package com.cydavia.ssosdk.service;

import android.os.Binder;

/** Simple binder to facilitate communication between an activity and this service. */
public final class DownloadBinder extends Binder {
final DownloadService service;

public DownloadBinder(DownloadService service
    ) {
    this.service = service;
}
/**
 * Gives bound clients in the same process the service instance itself, so they can call download
 * directly.
 */
public final DownloadService getService() {
        return service;
    }
}

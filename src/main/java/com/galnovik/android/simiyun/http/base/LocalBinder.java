package com.galnovik.android.simiyun.http.base;

import android.os.Binder;

// Binder that hands the running MyService instance to local clients.
public final class LocalBinder extends Binder {
    final MyService service;

    /**
     * Keeps a reference to the given service, which getService returns as is.
     */
    public LocalBinder(MyService aServiceObject) {
        super();
        service = aServiceObject;
    }

    public final MyService getService() {
        return service;
    }
}

/*
 * A ListPage that is also a DownloadView and LoaderOwner; onDataLoaded does nothing unless
 * overridden, and getLoader forwards to the loader field, which must be assigned before the call.
 */
package com.galnovik.android.simiyun.loading;

import android.os.Bundle;

import com.e.api.exception.ApiException;
import com.galnovik.android.simiyun.task.ListPage;
import com.galnovik.android.simiyun.view.LoaderOwner;
import com.galnovik.android.simiyun.view.DownloadView;
import com.galnovik.android.simiyun.widget.load.LoadingIndicator;

public class BaseTaskHandler extends ListPage implements DownloadView, LoaderOwner {
    public DownloadView callback;
    public LoaderOwner loader;

    public void onDataLoaded(Bundle action, boolean success, ApiException result) {
    }

    @Override
    public final LoadingIndicator getLoader() {
        return this.loader.getLoader();
    }
}

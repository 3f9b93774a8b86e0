/*
 * Abstract base for pages that show files in a FileListView: subclasses supply the toolbar and
 * path display, while the activity tracker and handler come from delegate, which must be set
 * before either getter is called.
 */
package com.galnovik.android.simiyun.task;

import android.os.Handler;

import com.galnovik.android.simiyun.common.ActivityTracker;
import com.galnovik.android.simiyun.basepage.BaseRequestPage;
import com.galnovik.android.simiyun.view.FileListView;

public abstract class FilePage extends BaseRequestPage {
    protected boolean busy = false;
    public FileListView delegate;

    public abstract void updateToolbar(int i, int i2);

    public abstract void showPath(String str);

    @Override
    public final ActivityTracker getAppContext() {
        return this.delegate.getAppContext();
    }

    @Override
    public final Handler getHandler() {
        return this.delegate.getHandler();
    }
}

/*
 * Base for pages that act as a FileGridView by passing each view call on to the delegate, so a
 * page can be handed wherever a FileGridView is expected. The subclass must set delegate before
 * any of these calls, and the context must implement TransferCallback and be an Activity for the
 * two casting getters, or a ClassCastException is thrown.
 */
package com.galnovik.android.simiyun.task;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.Adapter;

import com.galnovik.android.simiyun.common.ActivityTracker;
import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.basepage.BaseRequestPage;
import com.galnovik.android.simiyun.view.FileGridView;

public abstract class ListPage extends BaseRequestPage implements FileGridView {
    protected FileGridView delegate;

    @Override
    public final ActivityTracker getAppContext() {
        return this.delegate.getAppContext();
    }

    public final TransferCallback getHttpContext() {
        return (TransferCallback) this.context;
    }

    public final Activity getActivity() {
        return (Activity) this.context;
    }

    @Override
    public final Handler getHandler() {
        return this.delegate.getHandler();
    }

    @Override
    public final void updateItem(TransferTask task, Integer index) {
        this.delegate.updateItem(task, index);
    }

    @Override
    public final void showMenu(TransferTask task) {
        this.delegate.showMenu(task);
    }

    @Override
    public final void markSelected(TransferTask task) {
        this.delegate.markSelected(task);
    }

    @Override
    public final void showLoading() {
        this.delegate.showLoading();
    }

    @Override
    public final void hideLoading() {
        this.delegate.hideLoading();
    }

    @Override
    public final Adapter getAdapter() {
        return this.delegate.getAdapter();
    }

    @Override
    public final View getListView() {
        return this.delegate.getListView();
    }

    @Override
    public final void detach() {
        this.delegate.detach();
    }
}

/*
 * Gives BaseHttpActivity a FileGridView implementation in which each callback has an empty body,
 * getAdapter and getListView return null, and getAppContext returns the base class's result. Every
 * method is final, so subclasses cannot change any of this.
 */
package com.galnovik.android.simiyun.activity;

import android.view.View;
import android.widget.Adapter;

import com.galnovik.android.simiyun.common.ActivityTracker;
import com.galnovik.android.simiyun.activity.base.BaseHttpActivity;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.view.FileGridView;

public class OperateBaseActivity extends BaseHttpActivity implements FileGridView {
    @Override
    public final void initContent() {
    }

    @Override
    public final ActivityTracker getAppContext() {
        return super.getAppContext();
    }

    @Override
    public final void showMenu(TransferTask paramTransferTask) {
    }

    @Override
    public final void updateItem(TransferTask paramTransferTask, Integer paramInteger) {
    }

    @Override
    public final void markSelected(TransferTask paramTransferTask) {
    }

    /**
     * Callers must handle a null adapter here and a null list view from getListView.
     */
    @Override
    public final Adapter getAdapter() {
        return null;
    }

    @Override
    public final void showLoading() {
    }

    @Override
    public final void hideLoading() {
    }

    @Override
    public final void detach() {
    }

    @Override
    public final View getListView() {
        return null;
    }
}

/*
 * View contract for a collection of transfer tasks: loading indicator, access to the list view and
 * adapter, per-item selection, context menus and progress updates. getAppContext and detach repeat
 * the declarations from BaseView.
 */
package com.galnovik.android.simiyun.view;

import android.view.View;
import android.widget.Adapter;

import com.galnovik.android.simiyun.common.ActivityTracker;
import com.galnovik.android.simiyun.model.TransferTask;

public interface FileGridView extends BaseView {
	
	void hideLoading();
	
	void showLoading();
	
	View getListView();
	
	Adapter getAdapter();
	
	void markSelected(TransferTask item);
	
	void showMenu(TransferTask item);
	
	void updateItem(TransferTask item, Integer progress);
	
	ActivityTracker getAppContext();
	
	void detach();
}

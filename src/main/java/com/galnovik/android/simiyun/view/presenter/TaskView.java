/*
 * View contract for a Label list: progress, empty and error states, refreshing, and adding,
 * updating or removing single labels.
 */
package com.galnovik.android.simiyun.view.presenter;

import com.galnovik.android.simiyun.common.ActivityTracker;
import com.galnovik.android.simiyun.server.Label;
import com.galnovik.android.simiyun.view.BaseView;

public interface TaskView extends BaseView{
	
	void hideProgress();
	
	void showProgress();
	
	void showEmptyState();
	
	void showError();
	
	void refresh();
	
	void updateItem(Label label);

	void addItem(Label label);
	
	void removeItem(Label label);

	ActivityTracker getAppContext();
}

/*
 * List view contract for selection, progress, refresh state and the empty state.
 */
package com.galnovik.android.simiyun.view;

public interface FileListView extends BaseView {
	
	void setSelection(Integer[] pageIndex);
	
	void setProgress(int share, int current);
	
	void setRefreshing(boolean b);
	
	void showEmpty();
}

/*
 * Multi-selection contract: item count, position, select and toggle, drag scrolling, select all,
 * clearing, the selected count and leaving edit mode.
 */
package com.galnovik.android.simiyun.view;

/**
 * 文件多选接口
 */
public interface SelectionController {

	/**
	 * 获取单页项目数量
	 */
	int getItemCount();
	
	void setItemCount(int count);

	/**
	 * 获取当前位置
	 */
	int getCurrentPosition();

	/**
	 * 选中
	 */
	void selectItem(int position);

	/**
	 * 选中
	 */
	void toggleItem(int position);

	/**
	 * 鼠标在拖动
	 */
	void scrollTo(int y);

	void exitEditMode();

	/**
	 * 选择页内所有文件或目录
	 */
	int selectAll();

	/**
	 * 清除选择项
	 */
	void clearSelection();

	int getSelectedCount();

}

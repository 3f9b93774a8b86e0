/*
 * List-adapter contract for appending, replacing, sorting by comparator and counting items, and
 * for switching change notifications. getItem2 returns a TransferTask whatever T is.
 */
package com.galnovik.android.simiyun.view;

import java.util.Comparator;
import java.util.List;

import com.galnovik.android.simiyun.model.TransferTask;

public interface ItemList<T> {

	TransferTask getItem2(int position);

	void addItems(List<T> items);

	void sort(Comparator<? super T> comparator);

	void replaceItems(List<T> transferTasks);

	int getCount();

	void setNotifyOnChange(boolean b);
}

/*
 * Predicate that decides whether a TransferTask is kept.
 */
package com.galnovik.android.simiyun.view.filter;

import com.galnovik.android.simiyun.model.TransferTask;

public interface ItemFilter {
	boolean accepts(TransferTask item);
}

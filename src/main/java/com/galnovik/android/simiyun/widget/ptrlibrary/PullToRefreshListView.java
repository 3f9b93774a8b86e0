/*
 * Supplies a plain ListView with the framework list id to the pull-to-refresh wrapper; the XML
 * attributes reach the wrapper only, not the list.
 */
package com.galnovik.android.simiyun.widget.ptrlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** Pull-to-refresh ListView (the share and move-file lists). */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {
	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView list = new ListView(context);
		list.setId(android.R.id.list);
		return list;
	}
}

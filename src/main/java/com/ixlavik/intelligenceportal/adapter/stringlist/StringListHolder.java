package com.ixlavik.intelligenceportal.adapter.stringlist;

import android.widget.TextView;

/**
 * 字符串列表Holder
 *
 */
final class StringListHolder {
	/** 文本框 */
	TextView label;
	/** 所属适配器 */
	final StringListAdapter adapter;

	/**
	 * 构造函数
	 *
	 * @param aAdapter
	 *            适配器
	 */
	StringListHolder(final StringListAdapter aAdapter) {
		// Keeps the owning adapter; the label is filled in by getView.
		adapter = aAdapter;
	}
}

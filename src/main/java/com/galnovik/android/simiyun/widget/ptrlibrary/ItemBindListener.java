package com.galnovik.android.simiyun.widget.ptrlibrary;

import android.view.View;

/** A list that wants to see each row its adapter binds. */
public interface ItemBindListener {
	/**
	 * Called with the row's view and its position each time the adapter binds it.
	 */
	void onItemBind(View view, int position);
}

/*
 * Handles taps on list items by indexing activity.vadapter, which it reaches through the
 * AnswerViewHandler that owns this listener.
 */
package com.ixlavik.intelligenceportal_extends.modules.voice;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item tap handler for vadapter; it looks up the item but does nothing with it.
 */
class TrafficItemClickListener implements AdapterView.OnItemClickListener
{
	final AnswerViewHandler parent;

	TrafficItemClickListener(AnswerViewHandler parent)
	{
		this.parent = parent;
	}

	public void onItemClick(AdapterView<?> arg0, View arg1, int Index, long arg3)
	{
		// Index is the tapped row position and is used directly as the adapter index.
		parent.activity.vadapter.getItem(Index);
	}
}

/*
 * Shows a flat list of hotline search results, one row per Hotline with its name and number. The
 * list is supplied through setHotlines, which must run before the adapter is used, because
 * hotlines starts null and getCount reads its size.
 */
package com.ixlavik.intelligenceportal.hotline;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.city.hotline.Hotline;

import java.util.ArrayList;
import java.util.List;

public final class HotLineSearchAdapter extends BaseAdapter {

	LayoutInflater	inflater;
	List<Hotline>	hotlines;

	public HotLineSearchAdapter(LayoutInflater i) {
		inflater = i;
	}

	public final void setHotlines(List<Hotline> h) {
		// A null result is swapped for an empty list, so a search with no hits shows zero rows
		// instead of failing in getCount.
		hotlines = (h == null ? new ArrayList<Hotline>() : h);
	}

	@Override
	public final int getCount() {
		return hotlines.size();
	}

	@Override
	public final Object getItem(int sp) {
		return hotlines;
	}

	@Override
	public final long getItemId(int pos) {
		return pos;
	}

	@Override
	public final View getView(int pos, View v, ViewGroup vg) {
		// convertView is not reused; each row is inflated anew.
		View vw = inflater.inflate(R.layout.exp_item, null);
		TextView title = (TextView) vw.findViewById(R.id.searchHotLineTitle);
		TextView content = (TextView) vw.findViewById(R.id.searchHotLineContent);

		Hotline item = hotlines.get(pos);
		title.setText(item.getCallName());
		content.setText(item.getCallNumber());
		return vw;
	}
}

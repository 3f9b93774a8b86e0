/*
 * Lists blood collection records as rows of collection time and blood text, reusing rows through a
 * BloodCollectionHolder stored in the view tag.
 */
package com.ixlavik.intelligenceportal.adapter.city.blood;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.city.blood.BloodCollections;

import java.util.List;

public final class BloodCollectionAdapter extends BaseAdapter {
	private final List<BloodCollections> collections;
	private final Context context;

	public BloodCollectionAdapter(Context context2,
			List<BloodCollections> collections2) {
		context = context2;
		collections = collections2;
	}

	public int getCount() {
		// The list is kept as passed, not copied, so the count and rows follow whatever the caller
		// later puts in it.
		return collections.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		BloodCollectionHolder holder = null;
		// On a row's first use the layout is inflated without a parent and its two text views are
		// cached in a new holder.
		if (convertView == null) {
			holder = new BloodCollectionHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.emergency_bloodcollection_item, null);
			holder.timeText = ((TextView) convertView
					.findViewById(R.id.bloodcollection_time));
			holder.bloodText = ((TextView) convertView
					.findViewById(R.id.bloodcollectin_bloglevel));
			convertView.setTag(holder);
		} else
			holder = (BloodCollectionHolder) convertView.getTag();
		BloodCollections collection = collections
				.get(position);
		// Both texts are set on every bind, so a recycled row never shows the previous record.
		holder.timeText.setText(collection.getColTime());
		holder.bloodText.setText(collection.getColBlood());
		return convertView;
	}
}

/*
 * Fills the rows of a directory catalogue list, each with a catalogue name and its person count in
 * parentheses. getView inflates matrix_catalogue_item only for a new row and keeps its name and
 * count TextViews in a CatalogueViewHolder set as the row's tag. For recycled rows it takes that
 * holder back from the tag. Positions serve as item ids and getItem returns null.
 */
package com.ixlavik.intelligenceportal.communicatematrix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.city.communicatematrix.CatalogueEntity;

import java.util.List;

/**
 * 通讯录目录
 */
public final class CatalogueAdapter extends BaseAdapter {

	private Context context;

	private List<CatalogueEntity> catalogues;

	public CatalogueAdapter(Context context, List<CatalogueEntity> catalogues) {
		this.context = context;
		this.catalogues = catalogues;
	}

	@Override
	public int getCount() {
		return catalogues.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CatalogueViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new CatalogueViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.matrix_catalogue_item, null);

			viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_matrix_item_name);
			viewHolder.countText = (TextView) convertView.findViewById(R.id.tv_matrix_catalogue_count);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (CatalogueViewHolder) convertView.getTag();
		}

		CatalogueEntity entity = catalogues.get(position);

		viewHolder.nameText.setText(entity.getName());
		String PersonCount = entity.getPersonCount();
		// A null or empty count shows as (0人) rather than (null人) or (人); a count of "12" shows as
		// (12人).
		if (null == PersonCount || "".equals(PersonCount)) {
			viewHolder.countText.setText("(0" + "人)");
		} else {
			viewHolder.countText.setText("(" + entity.getPersonCount() + "人)");
		}

		return convertView;
	}
}

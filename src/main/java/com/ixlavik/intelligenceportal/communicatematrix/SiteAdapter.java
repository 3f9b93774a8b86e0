/*
 * Lists site names, one TextView per row, from a list of SiteEntity. getView inflates
 * matrix_site_item only when no recycled view is given and stores a SiteViewHolder as the row's
 * tag. On every call it writes the site name of the entity at that position. Item ids are
 * positions and getItem returns null.
 */
package com.ixlavik.intelligenceportal.communicatematrix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.city.communicatematrix.SiteEntity;

import java.util.List;

/**
 * 通讯录目录 项 Item
 */
public final class SiteAdapter extends BaseAdapter {

	private Context context;

	private List<SiteEntity> sites;

	/**
	 * The caller's list is kept by reference, not copied, so changes to it alter what getCount
	 * reports.
	 */
	public SiteAdapter(Context context, List<SiteEntity> sites) {
		this.context = context;
		this.sites = sites;
	}

	@Override
	public int getCount() {
		return sites.size();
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

		SiteViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new SiteViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.matrix_site_item, null);

			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.tv_matrix_item_name);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (SiteViewHolder) convertView.getTag();
		}

		SiteEntity entity = sites.get(position);

		viewHolder.nameText.setText(entity.getSitename());

		return convertView;
	}
}

/*
 * Binds a list of Busline objects to rows of the item_buslinelist layout, one row per list
 * element. getView inflates a row only when no recycled view is given, caches its TextViews in a
 * BuslineListViewHolder stored as the view's tag, and on every call rewrites the bus name, start
 * and destination sites and the site-name field. The constructor keeps the list reference as
 * given, so count and rows follow whatever that list holds when the list view asks.
 */
package com.norvitia.ejt.service.realtimebus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvitia.ejt.R;
import com.norvitia.ejt.base.model.Busline;
import com.norvitia.ejt.util.StringUtil;

import java.util.List;

/**
 * 类名：BuslineListAdpater 功能：实时巴士，线路列表的数据适配器
 */
public class BuslineListAdpater extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Backing list that getCount, getItem and getView all index into, so it must be non-null.
	 */
	private List<Busline> dataList;

	public BuslineListAdpater(Context context, List<Busline> dataList) {
		inflater = LayoutInflater.from(context);
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		return this.dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids do not stay with an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Busline item = dataList.get(position);
		BuslineListViewHolder holder = null;

		if (convertView == null) {
			holder = new BuslineListViewHolder();

			convertView = inflater.inflate(R.layout.item_buslinelist, null);

			holder.tv_busName = (TextView) convertView
					.findViewById(R.id.tv_busName);
			holder.tv_distance_bus = (TextView) convertView
					.findViewById(R.id.tv_distance_bus);
			holder.tv_stop_end = (TextView) convertView
					.findViewById(R.id.tv_stop_end);
			holder.tv_stop_start = (TextView) convertView
					.findViewById(R.id.tv_stop_start);
			holder.tv_time_area = (TextView) convertView
					.findViewById(R.id.tv_time_area);
			holder.tv_firststop = (TextView) convertView
					.findViewById(R.id.tv_firststop);
			holder.textView3 = (TextView) convertView
					.findViewById(R.id.textView3);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder in the tag, so the findViewById lookups
			// are skipped.
			holder = (BuslineListViewHolder) convertView.getTag();
		}

		holder.tv_busName.setText(item.getBusname());
		holder.tv_stop_start.setText(item.getStartsite());
		holder.tv_stop_end.setText(item.getDestsite());
		// Both views are hidden on every bind, recycled rows included, so a row never shows them.
		holder.tv_firststop.setVisibility(View.GONE);
		holder.textView3.setVisibility(View.GONE);

		// The distance field shows the site name when it passes validation; otherwise it is
		// cleared.
		if (StringUtil.validate(item.getSitename())) {
			holder.tv_distance_bus.setText(item.getSitename());
		} else {
			holder.tv_distance_bus.setText("");
		}

		return convertView;
	}
}

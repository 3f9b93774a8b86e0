/*
 * Shows stop search results, each a map of strings, as rows of ejt_item_searchbusstop with the
 * stop name, its buses and a goto link. The stop name, keyword and ejt_ftcolor resource are passed
 * to StringUtil.spanText. Clicking goto builds a Busstop from the row's sitename, lat and lng
 * entries and opens MapAndListActivity with the same extras BusstopListAdapter sends, so that
 * activity gets one shape of data from both lists.
 */
package com.norvitia.ejt.service.realtimebus.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvitia.ejt.R;
import com.norvitia.ejt.app.MainApplication;
import com.norvitia.ejt.base.model.Busstop;
import com.norvitia.ejt.service.poisearch.activity.MapAndListActivity;
import com.norvitia.ejt.util.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * 类名：SearchStopListAdapter 功能：实时巴士，搜索站台的数据适配器
 */
public class SearchStopListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	List<Map<String, String>> dataList;
	private String keyword;

	Context ctx;

	public SearchStopListAdapter(Context ctx,
			List<Map<String, String>> dataList, String keyword) {
		this.ctx = ctx;
		inflater = LayoutInflater.from(ctx);
		this.dataList = dataList;
		this.keyword = keyword;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, String> item = dataList.get(position);
		SearchStopListViewHolder holder = null;

		if (convertView == null) {
			holder = new SearchStopListViewHolder();
			convertView = inflater.inflate(R.layout.ejt_item_searchbusstop,
					null);
			holder.tv_stopName = (TextView) convertView
					.findViewById(R.id.tv_stopName);
			holder.tv_buses = (TextView) convertView
					.findViewById(R.id.tv_buses);
			holder.tv_goto = (TextView) convertView.findViewById(R.id.tv_goto);

			convertView.setTag(holder);
		} else {
			holder = (SearchStopListViewHolder) convertView.getTag();
		}

		holder.tv_stopName.setText(StringUtil.spanText(item.get("sitename"),
				keyword, R.color.ejt_ftcolor));
		holder.tv_buses.setText(item.get("buses"));
		// goto is made visible on every bind, so a recycled row always shows it.
		holder.tv_goto.setVisibility(View.VISIBLE);
		holder.tv_goto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A map row has no Busstop, so one is filled from its values to send as the
				// busstop parcelable; the "lat" and "lng" keys must match what the result maps
				// hold.
				Busstop busstop = new Busstop();
				busstop.setSitename(dataList.get(position).get("sitename"));
				busstop.setBlatitude(dataList.get(position).get("lat"));
				busstop.setBlongitude(dataList.get(position).get("lng"));

				Intent intent = new Intent(ctx, MapAndListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle bundle = new Bundle();
				bundle.putInt("searchtype", 1000002);
				bundle.putParcelable("busstop", busstop);

				bundle.putString("ename", busstop.getSitename());
				bundle.putString("lng2", busstop.getBlongitude());
				bundle.putString("lat2", busstop.getBlatitude());
				// lng1 and lat1 are the current position from MainApplication.mLatLng at click
				// time; lng2 and lat2 are the stop's.
				bundle.putString("lng1",
						MainApplication.mLatLng.longitude + "");
				bundle.putString("lat1",
						MainApplication.mLatLng.latitude + "");
				bundle.putBoolean("goto", true);
				intent.putExtras(bundle);
				ctx.startActivity(intent);
			}
		});
		return convertView;
	}
}

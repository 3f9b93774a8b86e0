/*
 * Binds a list of Busstop objects to rows of item_busstoplist, showing stop name, bus names and a
 * formatted distance, and wires each row's goto text to open MapAndListActivity. Row views are
 * recycled through a BusstopListViewHolder kept in the view tag. setData swaps the backing list,
 * and the click handler reads dataList when clicked, so it uses whichever list is current then.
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

import java.util.List;

/**
 * 类名：BusstopListAdapter 功能：实时巴士，站台列表的数据适配器
 */
public class BusstopListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	List<Busstop> dataList;
	Context ctx;

	public BusstopListAdapter(Context ctx, List<Busstop> list) {
		inflater = LayoutInflater.from(ctx);
		setData(list);
		this.ctx = ctx;
	}

	/**
	 * Replaces the reference only; nothing here calls notifyDataSetChanged, so the caller must do
	 * that for the list view to redraw.
	 */
	public void setData(List<Busstop> list) {
		this.dataList = list;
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
		Busstop item = dataList.get(position);
		BusstopListViewHolder holder = null;

		if (convertView == null) {
			holder = new BusstopListViewHolder();

			convertView = inflater.inflate(R.layout.item_busstoplist, null);

			holder.tv_stopName = (TextView) convertView
					.findViewById(R.id.tv_stopName);
			holder.tv_buses = (TextView) convertView
					.findViewById(R.id.tv_buses);
			holder.tv_distance = (TextView) convertView
					.findViewById(R.id.tv_distance);
			holder.tv_goto = (TextView) convertView.findViewById(R.id.tv_goto);
			convertView.setTag(holder);

		} else {
			holder = (BusstopListViewHolder) convertView.getTag();
		}

		int distance = item.getDistance();
		String dis = "";
		// Distances under 1000 are shown whole, e.g. 850 gives "850米"; larger ones are divided by
		// 1000 and the first three characters of the float's text are kept, e.g. 1500 gives 1.5
		// and then "1.5千米".
		if (distance < 1000) {
			dis = distance + "米";
		} else {
			Float dis_f = distance / (float) 1000;
			String dis_s = dis_f + "";
			dis = dis_s.substring(0, 3) + "千米";
		}

		holder.tv_distance.setText(dis);
		holder.tv_stopName.setText(item.getSitename());
		holder.tv_buses.setText(item.getBusname());

		// A new listener is set on every bind, replacing the one from the row's earlier use.
		holder.tv_goto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ctx, MapAndListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle bundle = new Bundle();
				bundle.putInt("searchtype", 1000002);
				bundle.putParcelable("busstop", dataList.get(position));

				bundle.putString("ename", dataList.get(position).getSitename());
				bundle.putString("lng2",
						dataList.get(position).getBlongitude());
				bundle.putString("lat2",
						dataList.get(position).getBlatitude());
				// The start point is the current location read from MainApplication.mLatLng at
				// click time; the stop's own coordinates go in as lng2 and lat2.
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

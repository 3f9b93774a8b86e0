/*
 * Binds a list of row maps from a database query to traffic camera rows, one row per map. getView
 * fills each row with a congestion label, direction, name, an asynchronously loaded picture, a
 * fixed source label, speed and a shortened update time. Inflated rows are reused through a
 * ViewHolder stored as the view tag. setData only swaps the list reference, so callers must notify
 * the adapter themselves after replacing it.
 */
package com.norvitia.ejt.service.trafficvideo.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvitia.ejt.R;
import com.norvitia.ejt.util.AsyncImageLoader;
import com.norvitia.ejt.util.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * Each list entry is a column-name-to-value map; getCount and getView read this list directly, so
 * it must not be null.
 */
public class TrafficVideoListAdatper extends BaseAdapter {
	private List<Map<String, Object>> list;
	private LayoutInflater inflater;

	public TrafficVideoListAdatper(List<Map<String, Object>> list, Context ctx) {
		setData(list);
		this.inflater = LayoutInflater.from(ctx);
	}

	public void setData(List<Map<String, Object>> list) {
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only a null convertView inflates a layout and looks up its children; a recycled view brings
	 * its holder back through getTag, so every field below must be reset on each call or stale
	 * values from an earlier row would remain.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, Object> map = list.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.ejt_item_trafficlist, null);
			holder.direction = (TextView) convertView.findViewById(R.id.direction);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.pic = (ImageView) convertView.findViewById(R.id.pic);
			holder.source = (TextView) convertView.findViewById(R.id.source);
			holder.speed = (TextView) convertView.findViewById(R.id.speed);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.status = (TextView) convertView.findViewById(R.id.status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// CONG_LEVEL codes A, B and C, in any case, pick one of three congestion labels; any other
		// value, including an empty one, leaves statusName empty.
		String state = StringUtil.formatDbColumn(map.get("CONG_LEVEL"));
		String statusName = "";
		if (state.equalsIgnoreCase("A")) {
			statusName = "拥挤";
		} else if (state.equalsIgnoreCase("B")) {
			statusName = "缓行";
		} else if (state.equalsIgnoreCase("C")) {
			statusName = "一般";
		}
		if (!statusName.equalsIgnoreCase("")) {
			holder.status.setVisibility(View.VISIBLE);
			holder.status.setText(statusName);
		} else {
			// INVISIBLE rather than GONE keeps the label's space, so rows line up whether or not
			// they have a level.
			holder.status.setVisibility(View.INVISIBLE);
		}
		holder.direction.setText(StringUtil.formatDbColumn(map.get("DIRECTION")));
		//名称
		if(StringUtil.validate(map.get("DISPLAY_NAME"))){
			holder.name.setText(StringUtil.formatDbColumn(map.get("DISPLAY_NAME")));
		}else{
			holder.name.setText(StringUtil.formatDbColumn(map.get("POINTNAME")));
		}
		//图片
		AsyncImageLoader imgLoader = new AsyncImageLoader();
		String imgUrl = "http://video.example/norvitia_app" + StringUtil.formatDbColumn(map.get("PIC"));
		imgLoader.imgLoader(imgUrl, holder.pic);
		//来源
		holder.source.setText("智行南京");
		//车速
		if (StringUtil.validate(map.get("SPEED"))) {
			holder.speed.setText(StringUtil.formatDbColumn(map.get("SPEED")) + "km/h");
		} else {
			if (StringUtil.validate(map.get("INSTANTSPEED"))) {
				holder.speed.setText(StringUtil.formatDbColumn(map.get("INSTANTSPEED") + "km/h"));
			} else {
				holder.speed.setText("");
			}
		}
		//更新时间
		String timestr = StringUtil.formatDbColumn(map.get("UPDATETIME"));
		// Strings longer than 10 characters lose their first five and last three characters, e.g.
		// a 19-character value keeps characters 5 to 15; shorter values are shown unchanged.
		if (timestr.length() > 10) {
			timestr = timestr.substring(5, timestr.length() - 3);
		}
		holder.time.setText(timestr);
		return convertView;
	}

	/**
	 * Holds the seven child views found once per inflated row, so reused rows skip findViewById.
	 */
	static class ViewHolder {
		TextView name;
		ImageView pic;
		TextView source;
		TextView speed;
		TextView direction;
		TextView time;
		TextView status;
	}
}

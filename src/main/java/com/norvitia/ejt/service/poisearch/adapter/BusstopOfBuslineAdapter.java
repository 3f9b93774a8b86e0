/*
 * Builds one list row per stop of a bus line, picking a start, end or middle layout from each
 * stop's site type. Rows whose stop name matches the given site name are highlighted and show the
 * near-me marker. At bind time each row's bus container gets one icon per bus at that stop, then
 * optional distance and time labels.
 */
package com.norvitia.ejt.service.poisearch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvitia.ejt.R;
import com.norvitia.ejt.base.model.Busstop;

import java.util.List;

public class BusstopOfBuslineAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Busstop> list;
	/**
	 * Stop name compared case-insensitively against each row; a null value matches no row, since
	 * equalsIgnoreCase(null) returns false.
	 */
	private String sitename;
	private Context ctx;
	public BusstopOfBuslineAdapter(List<Busstop> list, Context ctx, String sitename)
	{
		setData(list);
		inflater = LayoutInflater.from(ctx);
		this.sitename = sitename;
		this.ctx = ctx;
	}
	/**
	 * Replaces only the backing list reference; the list view redraws only after
	 * notifyDataSetChanged is called.
	 */
	public void setData(List<Busstop> list)
	{
		this.list = list;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder holder = null;
		Busstop busstop = list.get(position);
		
		// A new view is inflated on every call, whatever view is passed in, because the row layout
		// varies by stop type; the holder is local and is never stored as a tag.
		holder = new ViewHolder();
		// The row layout depends on whether the stop is the first, last or an intermediate stop
		if (busstop.getSitetype().equalsIgnoreCase("始发站"))
		{
			view = inflater.inflate(R.layout.ejt_item_linestoplist_start, null);
		}
		else if(busstop.getSitetype().equalsIgnoreCase("终点站"))
		{
			view = inflater.inflate(R.layout.item_linestoplist_end, null);
		}
		else{
			view = inflater.inflate(R.layout.item_linestoplist_mid, null);
		}
		holder.iv_stoptype = (ImageView) view.findViewById(R.id.iv_stoptype);
		holder.tv_stopname = (TextView) view.findViewById(R.id.tv_stopname);
		holder.tv_nearme = (TextView) view.findViewById(R.id.tv_nearme);
		holder.line = (TextView) view.findViewById(R.id.line);
		holder.ll_instopsbuses = (LinearLayout) view.findViewById(R.id.ll_instopsbuses);
		
		holder.tv_stopname.setText(busstop.getSitename());
		holder.line.setVisibility(View.VISIBLE);
		if (busstop.getSitename().equalsIgnoreCase(sitename))
		{
			holder.tv_stopname.setTextColor(ctx.getResources().getColor(R.color.ejt_orange));
			holder.tv_nearme.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.tv_stopname.setTextColor(ctx.getResources().getColor(R.color.ejt_ftcolor));
			holder.tv_nearme.setVisibility(View.INVISIBLE);
		}
		// Clears any children the inflated layout already has in this container, so only the views
		// added below appear.
		if (holder.ll_instopsbuses.getChildCount() > 0)
		{
			holder.ll_instopsbuses.removeAllViews();
		}
		if (busstop.getBuscount() > 0 ){
			// One bus icon (25dp square) per bus at this stop
			for (int i = 0; i < busstop.getBuscount(); i ++)
			{
				float density = ctx.getResources().getDisplayMetrics().density;
				ImageView iv = new ImageView(ctx);
				// Converts 25dp to pixels with rounding: density 1.5 gives 37.5 + 0.5, which
				// truncates to 38 px, and density 2.0 gives 50 px.
				int width = (int) (25 * density + 0.5);
				iv.setLayoutParams(new ViewGroup.LayoutParams(width, width));
			    iv.setImageResource(R.drawable.ejt_rtb_stop);
			    iv.setScaleType(ImageView.ScaleType.FIT_XY);
				holder.ll_instopsbuses.addView(iv);
			}
			// Distance and time labels appear only when at least one bus is at the stop; a zero or
			// negative distance adds no label.
			if (busstop.getDistance() > 0)
			{
			    TextView tv = new TextView(ctx);
			    tv.setPadding(20, 0, 20, 0);
			    tv.setTextColor(ctx.getResources().getColor(R.color.ejt_dark_grey));
			    int distance = busstop.getDistance();
			    if(distance < 1000)
			    tv.setText(new StringBuilder(String.valueOf(distance)).append("米").toString());
			    // Integer division truncates kilometres: 999 shows as metres, 1000 to 1999 show as
			    // 1, and 2500 shows as 2 with the kilometre suffix.
			    if (distance >= 1000)
			    	tv.setText(new StringBuilder(String.valueOf((distance / 1000))).append("公里").toString());
			    holder.ll_instopsbuses.addView(tv);
				
			}
			if (busstop.getLtime() != null)
			{
				TextView tv_ltime = new TextView(ctx);
				tv_ltime.setPadding(20, 0, 20, 0);
				tv_ltime.setTextColor(ctx.getResources().getColor(R.color.ejt_dark_grey));
				tv_ltime.setText(busstop.getLtime());
				holder.ll_instopsbuses.addView(tv_ltime);
			}
		}
		return view;
	}
	
	static class ViewHolder {
		ImageView iv_stoptype;
		TextView tv_stopname;
		TextView tv_nearme;
		LinearLayout ll_instopsbuses;
		TextView line;
	}

}

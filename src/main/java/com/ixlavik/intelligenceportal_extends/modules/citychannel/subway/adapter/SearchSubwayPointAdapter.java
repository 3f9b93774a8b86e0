/*
 * Lists station search results, showing only each SubwaySite's name in a
 * city_search_subwaysite_item row. Rows are recycled through a SearchSubwayPointViewHold kept in
 * the view tag.
 */
package com.ixlavik.intelligenceportal_extends.modules.citychannel.subway.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.city.subway.SubwaySite;
import com.ixlavik.intelligenceportal.net.IpHttpManager;

import java.util.List;

public class SearchSubwayPointAdapter extends BaseAdapter{
	
	private List<SubwaySite> subwayPoint;
	private IpHttpManager http;
	private Context mContext;
	
	public SearchSubwayPointAdapter(Context context,List<SubwaySite> subwayPoints,IpHttpManager http){
		this.subwayPoint = subwayPoints;
		this.http = http;
		this.mContext = context;
	}
	
	@Override
	public int getCount() {
		return subwayPoint.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchSubwayPointViewHold hold;
		// A new row is inflated and its TextView cached in the holder. A recycled row reuses the
		// tag, so the layout is searched once per row view rather than once per bind.
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.city_search_subwaysite_item, null);
			hold = new SearchSubwayPointViewHold(this);
			hold.siteName = (TextView)convertView.findViewById(R.id.siteName);
			convertView.setTag(hold);
		} else {
			hold = (SearchSubwayPointViewHold) convertView.getTag();
		}
		// The list given to the constructor is read by position on every bind, so it must still
		// hold at least getCount entries when rows are drawn.
		SubwaySite entity = subwayPoint.get(position);
		hold.siteName.setText(entity.getSiteName());
		return convertView;
	}
	
}

/*
 * Shows a station's exits, one row per SubwayExit. Each row shows the exit's name, the roads near
 * it and its bus lines in three TextViews cached through a SubwayExitViewHold tag.
 */
package com.ixlavik.intelligenceportal_extends.modules.citychannel.subway.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.city.subway.SubwayExit;
import com.ixlavik.intelligenceportal.net.IpHttpManager;

import java.util.List;

public class SubwayExitAdapter extends BaseAdapter{
	
	private List<SubwayExit> subwayExit;
	private IpHttpManager http;
	private Context mContext;
	
	public SubwayExitAdapter(Context mContext,List<SubwayExit> subwayExit,IpHttpManager http){
		this.subwayExit=subwayExit;
		this.http=http;
		this.mContext=mContext;
	}
	
	@Override
	public int getCount() {
		return subwayExit.size();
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
		SubwayExitViewHold hold;
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.city_subway_point_exit_item, null);
			hold = new SubwayExitViewHold(this);
			hold.exit_name = (TextView) convertView.findViewById(R.id.exit_name);
			hold.exit_address = (TextView) convertView.findViewById(R.id.exit_address);
			hold.exit_busline = (TextView) convertView.findViewById(R.id.exit_busline);
			convertView.setTag(hold);
		} else {
			hold = (SubwayExitViewHold) convertView.getTag();
		}
		
		SubwayExit entity = subwayExit.get(position);
		hold.exit_name.setText(entity.getExportName());
		// Full-width commas become ASCII commas and line breaks are removed, so the road list
		// reads as one comma-separated line. For example, "A，B\nC" becomes "A,BC".
		hold.exit_address.setText(entity.getExportLoadName().replace("，",",").replace("\n",""));
		// Bus lines separated by the ideographic comma 、 are rewritten with ASCII commas, and line
		// breaks are dropped in the same way.
		hold.exit_busline.setText(entity.getExportBus().replace("、",",").replace("\n",""));
		
		return convertView;
	}

}

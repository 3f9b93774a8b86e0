/*
 * Shows every line through a chosen station as an expandable list. Each group header is a line
 * title from groupName, and each child row is one station drawn in the same strip style as
 * NewSubwayGroupAdapter. The constructor records the chosen station's order number for each line,
 * and getChildView compares each station's order with its group's entry to mark earlier stations
 * as passed. A group position indexes groupName, resSubwayLineEntityList and orderList alike, so
 * the three must line up. Child rows are recycled through SubwayGroupViewHold, while group headers
 * are reused without a holder.
 */
package com.ixlavik.intelligenceportal_extends.modules.citychannel.subway.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.city.subway.SubwaySite;
import com.ixlavik.intelligenceportal.model.city.subway.SubwaySiteList;

import java.util.ArrayList;
import java.util.List;

public class SubwayGroupAdapter extends BaseExpandableListAdapter{
	private String[] groupName;
	private LayoutInflater mLayoutInflater;
	private List<SubwaySiteList> resSubwayLineEntityList;
	private Context mContext;
	private String siteName;
	// 当前车站所在的各线路顺序
	private List<Integer> orderList;

	/**
	 * For each line, the first station named siteName adds its parsed order to orderList. A line
	 * without that station adds nothing, which shifts the later entries, so an orderList index
	 * equals the group position only when every line contains the station. A non-numeric order
	 * throws NumberFormatException here.
	 */
	public SubwayGroupAdapter(Context mContext,String[] groupName, List<SubwaySiteList> resSubwayLineEntityList,String siteName) {
		this.resSubwayLineEntityList = resSubwayLineEntityList;
		this.mContext = mContext;
		this.siteName=siteName;
		this.groupName=groupName;
		this.mLayoutInflater = LayoutInflater.from(this.mContext);
		orderList = new ArrayList<Integer>();
		for(int i=0; i<resSubwayLineEntityList.size(); i++){
			List<SubwaySite> list = resSubwayLineEntityList.get(i).getSubwaySiteList();
			for(int j=0; j<list.size(); j++){
				if(list.get(j).getSiteName().equals(siteName)){
					orderList.add(Integer.parseInt(list.get(j).getSiteOrder()));
					break ;
				}
			}
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns the SubwaySite at childPosition of that line. getChildView reads its row entity
		// through this method.
		return resSubwayLineEntityList.get(groupPosition).getSubwaySiteList().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, consistent with hasStableIds returning false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
		SubwayGroupViewHold hold;
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.city_subway_point_item, null);
			hold = new SubwayGroupViewHold(this);
			hold.point_line_start = (RelativeLayout) convertView.findViewById(R.id.point_line_start);
			hold.point_line = (RelativeLayout) convertView.findViewById(R.id.point_line);
			hold.point_function = (LinearLayout) convertView.findViewById(R.id.point_function);
			hold.point_name = (TextView) convertView.findViewById(R.id.point_name);
			hold.point_line_up = (ImageView) convertView.findViewById(R.id.point_line_up);
			hold.point_line_down = (ImageView) convertView.findViewById(R.id.point_line_down);
			hold.point_circle = (ImageView) convertView.findViewById(R.id.point_circle);
			hold.point_start_up = (ImageView) convertView.findViewById(R.id.point_start_up);
			hold.point_start_down = (ImageView) convertView.findViewById(R.id.point_start_down);
			hold.point_start = (ImageView) convertView.findViewById(R.id.point_start);
			hold.arrow_subway = (ImageView) convertView.findViewById(R.id.arrow_subway);
			hold.ico_shop = (ImageView) convertView.findViewById(R.id.ico_shop);
			hold.ico_cash = (ImageView) convertView.findViewById(R.id.ico_cash);
			hold.ico_atm = (ImageView) convertView.findViewById(R.id.ico_atm);
			hold.ico_wc = (ImageView) convertView.findViewById(R.id.ico_wc);
			convertView.setTag(hold);
		} else {
			hold = (SubwayGroupViewHold) convertView.getTag();
		}
		// Reset to the plain style before applying overrides, because a recycled row may carry
		// another station's state.
		SubwaySite entity = (SubwaySite) this.getChild(groupPosition, childPosition);
		hold.point_line_start.setVisibility(View.INVISIBLE);
		hold.point_line.setVisibility(View.VISIBLE);
		hold.point_line_up.setBackgroundResource(R.drawable.extends_subway_line);
		hold.point_circle.setBackgroundResource(R.drawable.extends_subway_point_0);
		hold.point_line_down.setBackgroundResource(R.drawable.extends_subway_line);

		// Chosen station: point_5 on plain segments, with the highlight text colour. Every other
		// row gets blue_light text, so reused rows lose the highlight.
		if(entity.getSiteName().equals(siteName)){
			hold.point_line_start.setVisibility(View.INVISIBLE);
			hold.point_line.setVisibility(View.VISIBLE);
			hold.point_line_up.setBackgroundResource(R.drawable.extends_subway_line);
			hold.point_circle.setBackgroundResource(R.drawable.extends_subway_point_5);
			hold.point_line_down.setBackgroundResource(R.drawable.extends_subway_line);
			hold.point_name.setTextColor(mContext.getResources().getColor(R.color.extends_highlight_text));
		} else {
			// Earlier stations are found by comparing against this group's entry in orderList.
			// With an entry of 4, order 2 is drawn passed with point_4, and order 6 stays plain.
			if(orderList.get(groupPosition)>Integer.parseInt(entity.getSiteOrder())){
				hold.point_line_start.setVisibility(View.INVISIBLE);
				hold.point_line.setVisibility(View.VISIBLE);
				hold.point_line_up.setBackgroundResource(R.drawable.extends_subway_line_passed);
				hold.point_circle.setBackgroundResource(R.drawable.extends_subway_point_4);
				hold.point_line_down.setBackgroundResource(R.drawable.extends_subway_line_passed);
			}
			hold.point_name.setTextColor(mContext.getResources().getColor(R.color.blue_light));
		}
		// Transfer stations replace the circle chosen above. The chosen station gets point_1 on
		// plain segments. An earlier transfer gets point_2 with passed segments. Any other
		// transfer gets point_1.
		if(entity.getIsTransit().equals("1")){
			hold.point_line_start.setVisibility(View.INVISIBLE);
			hold.point_line.setVisibility(View.VISIBLE);
			hold.point_line_up.setBackgroundResource(R.drawable.extends_subway_line);
			hold.point_circle.setBackgroundResource(R.drawable.extends_subway_point_1);
			hold.point_line_down.setBackgroundResource(R.drawable.extends_subway_line);
			if(entity.getSiteName().equals(siteName)){
				hold.point_line_up.setBackgroundResource(R.drawable.extends_subway_line);
				hold.point_circle.setBackgroundResource(R.drawable.extends_subway_point_1);
				hold.point_line_down.setBackgroundResource(R.drawable.extends_subway_line);
			} else {
				if(orderList.get(groupPosition)>Integer.parseInt(entity.getSiteOrder())){
					hold.point_line_up.setBackgroundResource(R.drawable.extends_subway_line_passed);
					hold.point_circle.setBackgroundResource(R.drawable.extends_subway_point_2);
					hold.point_line_down.setBackgroundResource(R.drawable.extends_subway_line_passed);
				}
			}
		}
		// The first child gets the point_6 start cap and the last gets the point_3 end cap. The
		// last child is found through getChildrenCount rather than the isLastChild argument. A
		// line with one station takes only the first-row branch.
		if(childPosition==0){
			hold.point_line_start.setVisibility(View.VISIBLE);
			hold.point_line.setVisibility(View.INVISIBLE);
			hold.point_start.setBackgroundResource(R.drawable.extends_subway_point_6);
			hold.point_start_up.setVisibility(View.INVISIBLE);
			hold.point_start_down.setVisibility(View.VISIBLE);
		} else if(childPosition==(getChildrenCount(groupPosition)-1)){
			hold.point_line_start.setVisibility(View.VISIBLE);
			hold.point_line.setVisibility(View.INVISIBLE);
			hold.point_start.setBackgroundResource(R.drawable.extends_subway_point_3);
			hold.point_start_up.setVisibility(View.VISIBLE);
			hold.point_start_down.setVisibility(View.INVISIBLE);
		}
		hold.point_name.setText(entity.getSiteName());
		// Facility icons and the arrow are always hidden, even though the holder caches the icon
		// views.
		hold.point_function.setVisibility(View.GONE);
		hold.arrow_subway.setVisibility(View.GONE);
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Station count of the line, read through getGroup from resSubwayLineEntityList.
		return getGroup(groupPosition).getSubwaySiteList().size();
	}

	@Override
	public SubwaySiteList getGroup(int groupPosition) {
		return resSubwayLineEntityList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// The group count comes from groupName, not from the site lists. If groupName is longer
		// than resSubwayLineEntityList, getGroup and getChildrenCount go out of range for the
		// extra groups.
		return groupName.length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// The supplied header view is reused, but metro_title is looked up again on every bind.
		if (convertView == null) {
			convertView = this.mLayoutInflater.inflate(R.layout.city_subway_group_item, null);
	    }
		TextView textview = (TextView) convertView.findViewById(R.id.metro_title);
		textview.setText(groupName[groupPosition]);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, so they do not survive changes to the data.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Station rows report themselves as selectable, so the list delivers child clicks.
		return true;
	}

}

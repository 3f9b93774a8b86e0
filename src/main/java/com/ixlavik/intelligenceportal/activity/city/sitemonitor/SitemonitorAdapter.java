/*
 * Adapts the site list and the site-id-to-device map to an ExpandableListView. Each site is a
 * group row showing its name, its count and an up or down arrow, and each device under it is a
 * child row showing its name. Children are looked up through the group's id, so a group whose id
 * has no map entry reports zero children. Rows are recycled through holder objects stored as view
 * tags.
 */
package com.ixlavik.intelligenceportal.activity.city.sitemonitor;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;

import java.util.HashMap;
import java.util.List;

public class SitemonitorAdapter extends BaseExpandableListAdapter{
	
	private List<SiteEntity> groupList;
	private HashMap<String,List<MonitorEntity>> childList;
	
	private LayoutInflater mLayoutInflater;
	private Activity mContext;
	

	/**
	 * Stores the caller's list and map references, so changes the activity makes to them appear
	 * after notifyDataSetChanged.
	 */
	public SitemonitorAdapter(Activity mContext,List<SiteEntity> groupList,HashMap<String,List<MonitorEntity>> childList) {
		this.mContext = mContext;
		this.groupList = groupList;
		this.childList = childList;
		mLayoutInflater = LayoutInflater.from(this.mContext);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHold childViewHold;
		// A fresh row is inflated only when no recycled view is offered; otherwise the row's
		// tagged holder supplies the text view.
		if (convertView == null) {
			childViewHold = new ChildViewHold(this);
			convertView = mLayoutInflater.inflate(R.layout.sitemonitor_child_layout,	null);
			
			childViewHold.device_name = (TextView) convertView.findViewById(R.id.device_name);
			
			convertView.setTag(childViewHold);
		} else {
			childViewHold = (ChildViewHold) convertView.getTag();
		}
		
		MonitorEntity childEntity = (MonitorEntity) getChild(groupPosition, childPosition);
		
		childViewHold.device_name.setText(childEntity.getDeviceName());
		
		return convertView;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		MonitorEntity childEntity = null;
		// Returns null when the map is empty or holds no list for this group's id.
		if (childList != null&&childList.size()!=0) {
			SiteEntity groupEntity = getGroup(groupPosition);
			List<MonitorEntity> childTemp = childList.get(groupEntity.getId());
			if (childTemp != null) {
				childEntity = childTemp.get(childPosition);
			}
		}
		return childEntity;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, in line with hasStableIds returning false.
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Example: if group 0 has id A and the map holds four devices under A, then group 0
		// reports 4 and every other group reports 0.
		int groupCount = 0;
		if (childList != null&&childList.size() != 0) {
			SiteEntity groupEntity = getGroup(groupPosition);
			List<MonitorEntity> childTemp = childList.get(groupEntity.getId());
			if (childTemp != null) {
				groupCount = childTemp.size();
			}
		}
		return groupCount;
	}

	@Override
	public SiteEntity getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHold viewHold;
		if (convertView == null) {
			viewHold = new ViewHold(this);
			convertView = mLayoutInflater.inflate(R.layout.sitemonitor_group_layout, null);
			
			viewHold.site_name = (TextView) convertView.findViewById(R.id.site_name);
			viewHold.monitor_count = (TextView) convertView.findViewById(R.id.monitor_count);
			viewHold.arrow = (ImageView) convertView.findViewById(R.id.arrow);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		
		SiteEntity entity = groupList.get(groupPosition);
		 // The arrow is set on every bind because a recycled row may still show the other state.
		 if (isExpanded) {
			 viewHold.arrow.setBackgroundResource(R.drawable.send_to_group_arrow_up);
         } else {
        	 viewHold.arrow.setBackgroundResource(R.drawable.send_to_group_arrow_down);
         }
		
		viewHold.site_name.setText(entity.getCgName());
		viewHold.monitor_count.setText(entity.getCount());
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	public HashMap<String,List<MonitorEntity>> getChildList() {
		return childList;
	}

	/**
	 * Replaces the map the child methods read; the activity passes the same map it already shares.
	 */
	public void setChildList(HashMap<String,List<MonitorEntity>> childList) {
		this.childList = childList;
	}

}

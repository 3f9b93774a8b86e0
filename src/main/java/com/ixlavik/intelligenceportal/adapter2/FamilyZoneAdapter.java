/*
 * Shows a list of district zones, one name per row, recycling rows through a FamilyZoneViewHolder
 * kept in each row's tag.
 */
package com.ixlavik.intelligenceportal.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.family.homebind.FamilyZoneEntity;

import java.util.List;

/**
 * @功能: 区域列表适配器
 */
public final class FamilyZoneAdapter extends BaseAdapter {
    
	/** 上下文 */
	private Context context;
	
	/**  区域列表 */
	private List<FamilyZoneEntity> zones;
	
	/**
	 * 构造器
	 * @param context 上下文
	 * @param zones 区域列表
	 */
	public FamilyZoneAdapter(Context context, List<FamilyZoneEntity> zones){
		this.context = context;
		this.zones = zones;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested.
		return zones == null ? 0 : zones.size() ;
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
		 FamilyZoneViewHolder holder = null;
	        
	        // First use inflates the area layout and caches its views in a holder; recycled rows
	        // reuse the holder from the tag.
	        if(convertView == null)
	        {
	            holder = new FamilyZoneViewHolder(this);
	            convertView = LayoutInflater.from(context).inflate(R.layout.mls_family_area_item, null);
	            holder.nameView = (TextView) convertView.findViewById(R.id.area_item_name);
	            holder.itemView = (RelativeLayout) convertView.findViewById(R.id.item_relative); 
	            convertView.setTag(holder);
	        }
	        else
	        {
	            holder = (FamilyZoneViewHolder) convertView.getTag();
	        }
	        // getView reads zones directly, so it relies on getCount returning zero for a null
	        // list. Only the district name is written on each bind.
	        FamilyZoneEntity zone = zones.get(position);
	        holder.nameView.setText(zone.getDistrictName());
	        return convertView;
	}
}

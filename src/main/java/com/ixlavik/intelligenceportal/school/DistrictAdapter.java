/*
 * Lists school districts by name in single-line rows, recycling rows through a DistrictViewHolder
 * kept in each row's tag.
 */
package com.ixlavik.intelligenceportal.school;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.city.school.DistrictEntity;

import java.util.List;

/**
 * 区域列表适配器。<br/>
 */
public final class DistrictAdapter extends BaseAdapter {

    /**
     * 区域列表
     */
    private final List<DistrictEntity> districts ;
    
    /**
     * 上下文
     */
    private final Context context;
    
    /**
     * 构造函数。<br/>
     * @param context 上下文
     * @param districts 区域列表
     */
    public DistrictAdapter(Context context, List<DistrictEntity> districts) {
        this.context = context ;
        this.districts = districts;
    }
    
    @Override
    public int getCount() {
        // The list must be non-null, since its size is read directly.
        return districts.size();
    }

    @Override
    public Object getItem(int position) {
        // Every position yields null, so getItem cannot supply the entity.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DistrictViewHolder holder = null;
        
        // New rows inflate the single-item layout and cache the name view; recycled rows take the
        // holder back from the tag.
        if(convertView == null)
        {
            holder = new DistrictViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.mls_group_single_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.groupName);
            
            convertView.setTag(holder);
        }
        else
        {
            holder = (DistrictViewHolder) convertView.getTag();
        }
        // Only the district name is bound, which fully overwrites the one cached view.
        DistrictEntity district = districts.get(position);
        holder.nameView.setText(district.getDistrictName());

        return convertView;
    }

}

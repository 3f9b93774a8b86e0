/*
 * Lists schools by name using the same single-item row layout as DistrictAdapter, recycling rows
 * through a SchoolViewHolder kept in each row's tag.
 */
package com.ixlavik.intelligenceportal.school;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.city.school.SchoolEntity;

import java.util.List;

/**
 * 学校列表适配器<br/>
 */
public final class SchoolAdapter extends BaseAdapter {
    /**
     * Schools in display order; the list must be non-null, since getCount reads its size directly.
     */
    private final List<SchoolEntity> schools ;
    
    /**
     * 上下文
     */
    private final Context context;


    
    /**
     * 构造函数。<br/>
     * @param context 上下文
     * @param schools 学校列表
     */
    public SchoolAdapter(Context context, List<SchoolEntity> schools) {
        this.context = context ;
        this.schools = schools;
    }
    
    @Override
    public int getCount() {
        return schools.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SchoolViewHolder holder = null;
        
        // New rows inflate the layout and cache the name view; recycled rows reuse the holder from
        // their tag.
        if(convertView == null)
        {
            holder = new SchoolViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.mls_group_single_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.groupName);
            
            convertView.setTag(holder);
        }
        else
        {
            holder = (SchoolViewHolder) convertView.getTag();
        }
        // Only the school name is written, replacing whatever a recycled row showed.
        SchoolEntity school = schools.get(position);
        holder.nameView.setText(school.getSchoolName());

        return convertView;
    }
}

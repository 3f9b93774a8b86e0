/*
 * Shows MediEntity items as rows that hold only each item's MEDI_NAME, and reuses row views
 * through a MediEntityHolder stored in the view tag.
 */
package com.ixlavik.intelligenceportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.city.citymedic.MediEntity;

import java.util.List;

public final class MediEntityAdapter extends BaseAdapter {
    private Context context;
    private List<MediEntity> items;

    public MediEntityAdapter(Context context, List<MediEntity> list) {
        this.context = context;
        this.items = list;
    }

    public final int getCount() {
        // No null check here: a null list throws NullPointerException.
        return this.items.size();
    }

    public final Object getItem(int position) {
        // Returns null for every position, so an entry has to be read from the list passed to the
        // constructor.
        return null;
    }

    public final long getItemId(int position) {
        return (long) position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        MediEntityHolder mediEntityHolder;
        // A new row is inflated and its title view looked up only when no recycled view is
        // offered.
        if (convertView == null) {
            mediEntityHolder = new MediEntityHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_mdical_insurance_medientity, null);
            mediEntityHolder.label = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(mediEntityHolder);
        } else {
            mediEntityHolder = (MediEntityHolder) convertView.getTag();
        }
        mediEntityHolder.label.setText(this.items.get(position).getMEDI_NAME());
        return convertView;
    }
}

/*
 * Binds a linked list of hot spots to list rows that show each spot's name and its creation time
 * formatted into a string resource. Row views are recycled through a HotSpotHolder kept as the
 * view tag.
 */
package com.ixlavik.intelligenceportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.city.HotSpotList;

import java.util.LinkedList;

public final class HotSpotAdapter extends BaseAdapter {
    private BaseActivity activity;
    private HotSpotList currentSpot;
    private LayoutInflater inflater;
    public int selectedIndex = -1;
    private LinkedList<HotSpotList> spots;

    public HotSpotAdapter(Context context, LinkedList<HotSpotList> list) {
        this.spots = list;
        // The context is cast to BaseActivity, so any other context type throws ClassCastException
        // here.
        this.activity = (BaseActivity) context;
        this.inflater = LayoutInflater.from(context);
    }

    public final int getCount() {
        return this.spots.size();
    }

    /**
     * Only delegates to the base implementation, which notifies the attached list that the rows
     * changed.
     */
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int position) {
        return 0;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        HotSpotHolder holder;
        if (convertView == null) {
            holder = new HotSpotHolder(this);
            convertView = this.inflater.inflate(R.layout.item_hotspot, null);
            holder.name = (TextView) convertView.findViewById(R.id.hotspotName);
            holder.time = (TextView) convertView.findViewById(R.id.hotspotTime);
            convertView.setTag(holder);
        } else {
            holder = (HotSpotHolder) convertView.getTag();
        }
        // currentSpot is overwritten on every call and holds only the item currently being bound.
        this.currentSpot = this.spots.get(position);
        holder.name.setText(this.currentSpot.getHotSpotName());
        // The creation time is passed as the single format argument of public_hotspottime.
        holder.time.setText(this.activity.getResources().getString(R.string.public_hotspottime, new Object[]{this.currentSpot.getCreateTime()}));
        return convertView;
    }
}

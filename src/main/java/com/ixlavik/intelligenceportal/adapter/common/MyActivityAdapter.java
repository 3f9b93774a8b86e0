/*
 * Lists recent activities in one of two row layouts chosen by rangeMode: a start-to-end time
 * range, or a single time with a visible ring icon. The ring icon's background shows on or off
 * from the item's ring flag. A null or empty list still yields five rows, with the placeholder
 * image hidden. Row views are reused through MyActivityViewHolder, and because rangeMode is final
 * a recycled view always has the right layout.
 */
package com.ixlavik.intelligenceportal.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.my.MyActivityInfo;

import java.util.List;

/**
 * 描述：最近活动
 */
public final class MyActivityAdapter extends BaseAdapter {

    private final Context context;
    private final List<MyActivityInfo> activities;
    /**
     * True shows start and end times in my_activity_item; false shows one time in
     * my_activity_time_item.
     */
    private final boolean rangeMode;

    public MyActivityAdapter(Context context, List<MyActivityInfo> activities, boolean rangeMode) {
        this.context = context;
        this.activities = activities;
        this.rangeMode = rangeMode;
    }

    @Override
    public int getCount() {
        // Null or empty gives 5 placeholder rows.
        return activities == null || activities.size() == 0 ? 5 : activities.size();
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        MyActivityViewHolder holder;
        // return a new item if current one is null, or return the view with
        // data.
        if (view == null) {
            holder = new MyActivityViewHolder(this);
            if (rangeMode) {
                view = LayoutInflater.from(context).inflate(R.layout.my_activity_item, null);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.my_activity_time_item, null);
            }
            holder.timeView = (TextView) view.findViewById(R.id.activity_time);
            holder.contentView = (TextView) view.findViewById(R.id.activity_content);
            holder.ringIcon = (ImageView) view.findViewById(R.id.ring_icon);
            holder.placeholder = (ImageView) view.findViewById(R.id.activity_placeholder);
            view.setTag(holder);
        } else {
            holder = (MyActivityViewHolder) view.getTag();
        }

        if (activities == null || activities.size() == 0) {
            // Placeholder rows get no text; this step only hides the placeholder image.
            holder.placeholder.setVisibility(View.INVISIBLE);
        } else {
            if (rangeMode) {
                // Range rows read as start - end, with spaces around the dash.
                holder.timeView.setText(activities.get(position).getStartTime() + " - " +
                        activities.get(position).getEndTime());
            } else {
                // Only the single-time layout makes the ring icon visible here.
                holder.ringIcon.setVisibility(View.VISIBLE);
                holder.timeView.setText(activities.get(position).getTime());
            }
            holder.contentView.setText(activities.get(position).getContent());
            // Only the ring value "0" shows the closed toggle; null or any other value shows it
            // open.
            if (activities.get(position).getRing() != null
                    && "0".equals(activities.get(position).getRing())) {
                holder.ringIcon.setBackgroundResource(R.drawable.toggle_close);
            } else {
                holder.ringIcon.setBackgroundResource(R.drawable.toggle_open);
            }
        }
        return view;
    }

}

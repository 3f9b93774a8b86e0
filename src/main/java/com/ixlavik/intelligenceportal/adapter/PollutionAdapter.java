/*
 * Binds pollution readings, each a map of string fields, to rows that show the place, the reading,
 * a trend icon and a level label. The level label is matched against six fixed Chinese labels, and
 * the match sets the text color of both the reading and the label. Rows are recycled through a
 * PollutionHolder kept as the view tag.
 */
package com.ixlavik.intelligenceportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PollutionAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this empty list with its argument, which may be null; getCount
     * treats a null list as no rows.
     */
    private List<HashMap<String, String>> items = new ArrayList<>();

    public PollutionAdapter(Context context, List<HashMap<String, String>> list) {
        this.items = list;
        this.context = context;
    }

    public final int getCount() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int position) {
        return (long) position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        PollutionHolder holder;
        if (convertView == null) {
            holder = new PollutionHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_pollution, null);
            holder.place = (TextView) convertView.findViewById(R.id.tv_place);
            holder.count = (TextView) convertView.findViewById(R.id.tv_num);
            holder.indicator = (ImageView) convertView.findViewById(R.id.pollution_indicator);
            holder.level = (TextView) convertView.findViewById(R.id.tv_level);
            convertView.setTag(holder);
        } else {
            holder = (PollutionHolder) convertView.getTag();
        }
        // Fields are read by the fixed keys jiance_place, jance_num, trend and wuran_chendu. A
        // missing key gives null, which setText shows as empty text but which makes the equals
        // calls below throw.
        holder.place.setText(this.items.get(position).get("jiance_place"));
        holder.count.setText(this.items.get(position).get("jance_num"));
        // Only the exact string "0" selects the low warning icon; any other trend value shows the
        // warning icon, and a missing trend throws NullPointerException.
        if (this.items.get(position).get("trend").equals("0")) {
            holder.indicator.setBackgroundResource(R.drawable.ic_weather_warning_low);
        } else {
            holder.indicator.setBackgroundResource(R.drawable.ic_warning);
        }
        String str = this.items.get(position).get("wuran_chendu");
        holder.level.setText(str);
        // The six labels are compared in order, and a missing label throws NullPointerException at
        // the first comparison. A label that matches none of them leaves both colors unchanged, so
        // a recycled row keeps the colors of the item it showed before.
        if (str.equals("优")) {
            holder.count.setTextColor(this.context.getResources().getColor(R.color.public_pollution_friendly));
            holder.level.setTextColor(this.context.getResources().getColor(R.color.public_pollution_friendly));
        } else if (str.equals("良")) {
            holder.count.setTextColor(this.context.getResources().getColor(R.color.public_pollution_good));
            holder.level.setTextColor(this.context.getResources().getColor(R.color.public_pollution_good));
        } else if (str.equals("轻度污染")) {
            holder.count.setTextColor(this.context.getResources().getColor(R.color.public_pollution_slightly));
            holder.level.setTextColor(this.context.getResources().getColor(R.color.public_pollution_slightly));
        } else if (str.equals("中度污染")) {
            holder.count.setTextColor(this.context.getResources().getColor(R.color.public_pollution_moderate));
            holder.level.setTextColor(this.context.getResources().getColor(R.color.public_pollution_moderate));
        } else if (str.equals("重度污染")) {
            holder.count.setTextColor(this.context.getResources().getColor(R.color.public_pollution_severe));
            holder.level.setTextColor(this.context.getResources().getColor(R.color.public_pollution_severe));
        } else if (str.equals("严重污染")) {
            holder.count.setTextColor(this.context.getResources().getColor(R.color.public_pollution_serious));
            holder.level.setTextColor(this.context.getResources().getColor(R.color.public_pollution_serious));
        }
        return convertView;
    }
}

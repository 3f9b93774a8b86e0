/*
 * Renders a vertical step indicator: one row per label, showing the 1-based step number and the
 * label text. Each row inflates list_item_step once and caches its child views in a ViewHolder
 * stored as the view's tag. Divider visibility depends on the row's position, and the number's
 * background depends on GridData's current step.
 */
package com.ixlavik.intelligenceportal.utils.step;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;

/**
 * StepList Adapter
 */
final class GridAdapter extends BaseAdapter {

    private final Context context;
    private final GridData data;

    public GridAdapter(Context context, GridData data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // One row per label, so the label array's length drives both the count and the last-row
        // check in getView.
        return data.getLabels().length;
    }

    @Override
    public Object getItem(int location) {
        // Rows carry no item object; the data is read straight from GridData by position.
        return null;
    }

    @Override
    public long getItemId(int location) {
        return location;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows reuse the holder saved by setTag, which is why every visibility and
        // background below is set on both branches, clearing leftovers from the row's previous
        // position.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(this);
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.list_item_step, null);
            holder.dividerTop = (RelativeLayout) convertView.findViewById(R.id.top);
            holder.dividerBottom = (RelativeLayout) convertView.findViewById(R.id.bottom);
            holder.indexText = (TextView) convertView.findViewById(R.id.text_index);
            holder.labelText = (TextView) convertView.findViewById(R.id.text_label);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The top divider is hidden on the first row and the bottom divider on the last, so
        // connectors appear only between steps.
        if (position == 0) {
            holder.dividerTop.setVisibility(View.INVISIBLE);
        } else {
            holder.dividerTop.setVisibility(View.VISIBLE);
        }
        if (position == data.getLabels().length - 1) {
            holder.dividerBottom.setVisibility(View.INVISIBLE);
        } else {
            holder.dividerBottom.setVisibility(View.VISIBLE);
        }
        // getCurrentStep is treated as 1-based: with three labels and current step 2, row 1 shows
        // "2" on step_current_selected while rows 0 and 2 use step_current_normal. A current step
        // of 0 highlights no row.
        if (position >= data.getCurrentStep() - 1) {
            if (position == data.getCurrentStep() - 1) {
                holder.indexText.setText(String.valueOf(position + 1));
                holder.indexText.setBackgroundResource(R.drawable.step_current_selected);
            } else {
                holder.indexText.setText(String.valueOf(position + 1));
                holder.indexText.setBackgroundResource(R.drawable.step_current_normal);
            }
        } else {
            holder.indexText.setText(String.valueOf(position + 1));
            holder.indexText.setBackgroundResource(R.drawable.step_current_normal);
        }
        holder.labelText.setText(data.getLabels()[position]);

        return convertView;
    }
}

/*
 * Shows city entries in a grid of four columns, padding the count up to a full last row so
 * trailing cells render as blank placeholders. Each cell is a CityItemView whose label, icon,
 * right arrow and bottom divider are set per position in getView. The right arrow is hidden in the
 * fourth column and the bottom divider on the last row. setIndexSelect only stores the index; the
 * highlighted background appears when getView next runs for that position.
 */
package com.ixlavik.intelligenceportal_extends.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.city.CityMainName;
import com.ixlavik.intelligenceportal.view.city.CityItemView;

import java.util.List;

public class ImageNewAdapter extends BaseAdapter {

    Context context;
    List<CityMainName> list;
    /**
     * Position drawn with the selected background; -1 matches no cell, so nothing is highlighted.
     */
    int indexSelect = -1;

    public ImageNewAdapter(Context context,
                           List<CityMainName> list) {
        this.context = context;
        this.list = list;
    }

    public int getIndexSelect() {
        return indexSelect;
    }

    public void setIndexSelect(int indexSelect) {
        this.indexSelect = indexSelect;
    }

    @Override
    public int getCount() {
        // Rounds up to a multiple of four, e.g. 10 entries give (10/4+1)*4 = 12 cells, two of them
        // placeholders; 8 entries stay 8, and an empty list gives 0.
        if (list.size() % 4 != 0) {
            return (list.size() / 4 + 1) * 4;

        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the CityMainName, so callers must index the list
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            CityItemView view = new CityItemView(
                    context);
            convertView = view;
            holder = new ViewHolder();
            holder.text = view.getTextView();
            holder.icon = view
                    .getIconView();
            holder.imgBottom = view
                    .getStatusView();
            holder.imgRight = view
                    .getArrowView();
            // The holder is stored as the tag so recycled views skip the child lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (indexSelect == position) {
            convertView.setBackgroundResource(R.drawable.bg_gridview_selected);
        } else {
            convertView.setBackgroundResource(R.drawable.bg_gridview_nomal);
        }

        // Positions past the list end are padding cells from getCount, drawn with an empty label
        // and a placeholder icon.
        if (position < list.size()) {
            holder.text.setText(list.get(position).getName());
            holder.icon.setImageResource(list.get(position).getPicId());
            holder.imgRight.setVisibility(View.VISIBLE);
            // Real cells are left non-clickable so touches reach the grid's item click handling;
            // placeholder cells are made clickable so they absorb their own taps.
            convertView.setClickable(false);
        } else {
            holder.text.setText("");
            holder.icon.setImageResource(R.drawable.bg_gridview_item_null);
            holder.imgRight.setVisibility(View.GONE);
            convertView.setClickable(true);

        }

        holder.imgBottom
                .setImageResource(com.ixlavik.intelligenceportal.R.drawable.home_distance_down_point);
        holder.imgRight
                .setImageResource(com.ixlavik.intelligenceportal.R.drawable.home_distance_right);
        // This column rule runs after the branch above, so it sets the arrow's final visibility:
        // positions 3, 7, 11… end a row and show no arrow.
        if (position % 4 == 3) {
            holder.imgRight.setVisibility(View.GONE);
        } else {
            holder.imgRight.setVisibility(View.VISIBLE);
        }
        // 最后一行不显示底部分隔图
        int lastLine = list.size() % 4 == 0 ? list.size() / 4
                : list.size() / 4 + 1;
        // Converts the row count to the zero-based index of the last row, e.g. 10 entries give 3
        // rows, so lastLine is 2 and positions 8 to 11 hide the divider.
        lastLine = lastLine - 1;
        if (position >= lastLine * 4) {
            holder.imgBottom.setVisibility(View.GONE);
        } else {
            holder.imgBottom.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView text;
        ImageView icon;
        ImageView imgBottom;
        ImageView imgRight;
    }

}

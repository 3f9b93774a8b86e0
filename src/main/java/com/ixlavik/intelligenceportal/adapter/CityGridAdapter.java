/*
 * Lays out city entries in a grid of four-cell rows and pads the last row with blank cells. Each
 * cell is a CityItemView whose text, icon, arrow and badge views are cached in a CityGridHolder.
 * getView fills those views from the name list and highlights the cell at selectedIndex. It also
 * picks the arrow and badge images by the column setting, hides badges in the fourth column and
 * hides arrows in the last row.
 */
package com.ixlavik.intelligenceportal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.city.CityMainName;
import com.ixlavik.intelligenceportal.view.city.CityItemView;

import java.util.List;

public final class CityGridAdapter extends BaseAdapter {
    Context context;
    List<CityMainName> cityNames;
    private int columns;
    /**
     * No position equals -1, so no cell is highlighted until setSelectedIndex is called. Only
     * getView reads this value, so the grid shows a change only after it is redrawn.
     */
    int selectedIndex = -1;

    public CityGridAdapter(Context context, List<CityMainName> names, int columns) {
        this.context = context;
        this.cityNames = names;
        this.columns = columns;
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public final int getCount() {
        // Pad up to whole rows of four cells
        if (this.cityNames.size() % 4 != 0) {
            // For example, 10 names give (10 / 4 + 1) * 4 = 12 cells; 8 names or an empty list
            // need no padding.
            return (this.cityNames.size() / 4 + 1) * 4;
        }
        return this.cityNames.size();
    }

    public final Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, rather than a city entry.
        return position;
    }

    public final long getItemId(int position) {
        return (long) position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        CityGridHolder holder;
        if (convertView == null) {
            CityItemView itemView = new CityItemView(this.context);
            convertView = itemView;
            holder = new CityGridHolder();
            holder.name = itemView.getTextView();
            holder.icon = itemView.getIconView();
            holder.arrow = itemView.getArrowView();
            holder.badge = itemView.getStatusView();
            convertView.setTag(holder);
        } else {
            holder = (CityGridHolder) convertView.getTag();
        }
        if (this.selectedIndex == position) {
            convertView.setBackgroundResource(R.drawable.city_grid_gray);
        } else {
            convertView.setBackgroundResource(R.drawable.city_background_selector_white);
        }
        // Padding cells clear the name text and show the blank icon.
        if (position < this.cityNames.size()) {
            holder.name.setText(this.cityNames.get(position).getName());
            holder.icon.setImageResource(this.cityNames.get(position).getPicId());
            holder.badge.setVisibility(View.VISIBLE);
        } else {
            holder.name.setText("");
            holder.icon.setImageResource(R.drawable.city_null);
            holder.badge.setVisibility(View.GONE);
        }
        // Only a column value of exactly 1 selects the alternative arrow and badge images; every
        // other value uses the default pair.
        if (this.columns == 1) {
            holder.arrow.setImageResource(R.drawable.city_arrow1);
            holder.badge.setImageResource(R.drawable.city_grid_badge1);
        } else {
            holder.arrow.setImageResource(R.drawable.city_arrow);
            holder.badge.setImageResource(R.drawable.city_grid_badge);
        }
        // Overrides the badge visibility set above: the fourth cell of each row hides its badge
        // and the other three show it, whatever the cell holds.
        if (position % 4 == 3) {
            holder.badge.setVisibility(View.GONE);
        } else {
            holder.badge.setVisibility(View.VISIBLE);
        }
        // Cells in the last row hide the arrow
        int size = this.cityNames.size() % 4 == 0 ? this.cityNames.size() / 4 - 1 : this.cityNames.size() / 4;
        if (position >= size * 4) {
            holder.arrow.setVisibility(View.GONE);
        } else {
            holder.arrow.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}

/*
 * Binds a list of title strings to grid cells inflated from floatgrid_item, and keeps each cell's
 * views in a FloatGridItemHolder stored as the view tag. The first three positions get fixed call,
 * feedback and website icons, in the same order FloatGridItemClickListener uses for its actions.
 * Once setGridView has supplied the grid and the grid has been laid out with a nonzero height,
 * each cell bound after that stretches its icon and arrows to that height. Before then, sizes come
 * from the layout.
 */
package com.ixlavik.intelligenceportal.view.floatview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal_ejt.R;

import java.util.List;

public final class FloatGridAdapter extends BaseAdapter {

    private List<String> items;

    private Context context;

    private GridView gridView;

    /**
     * 构造函数
     * @param context0
     *            Context
     * @param items0
     *            GridView的数据
     */
    public FloatGridAdapter(final Context context0, final List<String> items0) {
        super();
        this.context = context0;
        this.items = items0;
    }

    @Override
    public final int getCount() {
        // The count is read straight from the list, so the list passed to the constructor must not
        // be null.
        return items.size();
    }

    @Override
    public final Object getItem(final int position) {
        return null;
    }

    @Override
    public final long getItemId(final int position) {
        // The id is just the position.
        return position;
    }

    @Override
    public final View getView(final int position, final View convertView0,
            final ViewGroup parent) {
        View convertView = convertView0;
        FloatGridItemHolder floatGridItemHolder = null;
        // Only a newly inflated cell is searched for its views. A recycled cell gets them back
        // from the holder in its tag.
        if (convertView == null) {
            floatGridItemHolder = new FloatGridItemHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.floatgrid_item, null);
            floatGridItemHolder.titleView = (TextView) convertView
                    .findViewById(R.id.floatgriditem_text);
            floatGridItemHolder.iconView = (ImageView) convertView
                    .findViewById(R.id.floatgriditem_icon);
            floatGridItemHolder.leftArrowView = (ImageView) convertView
                    .findViewById(R.id.floatgriditem_leftarrow);
            floatGridItemHolder.rightArrowView = (ImageView) convertView
                    .findViewById(R.id.floatgriditem_rightarrow);

            // Positions 0, 1 and 2 get the call, feedback and website icons. Any later position
            // keeps whatever icon the layout gives it.
            if (position == 0) {
                floatGridItemHolder.iconView
                        .setImageResource(R.drawable.float_item_icon_call);
            } else if (position == 1) {
                floatGridItemHolder.iconView
                        .setImageResource(R.drawable.float_item_icon_feedback);
            } else if (position == 2) {
                floatGridItemHolder.iconView
                        .setImageResource(R.drawable.float_item_icon_website);
            }

            convertView.setTag(floatGridItemHolder);
        } else {
            floatGridItemHolder = (FloatGridItemHolder) convertView.getTag();
        }

        // gridView stays null until setGridView is called, and getHeight returns 0 before layout.
        // For example, with a 120 px tall grid, the icon and both arrows get height 120; with an
        // unmeasured grid, nothing is resized.
        if (gridView != null) {
            if (gridView.getHeight() > 0) {
                // The casts require the icon to sit inside a LinearLayout and the arrows inside a
                // RelativeLayout in floatgrid_item. Any other parent type throws
                // ClassCastException.
                LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) floatGridItemHolder.iconView.getLayoutParams();
                iconParams.height = gridView.getHeight();
                floatGridItemHolder.iconView.setLayoutParams(iconParams);

                RelativeLayout.LayoutParams leftArrowParams = (RelativeLayout.LayoutParams) floatGridItemHolder.leftArrowView.getLayoutParams();
                leftArrowParams.height = gridView.getHeight();
                floatGridItemHolder.leftArrowView.setLayoutParams(leftArrowParams);

                RelativeLayout.LayoutParams rightArrowParams = (RelativeLayout.LayoutParams) floatGridItemHolder.rightArrowView.getLayoutParams();
                rightArrowParams.height = gridView.getHeight();
                floatGridItemHolder.rightArrowView.setLayoutParams(rightArrowParams);
            }
        }

        // The left arrow is always hidden. The right arrow shows on every cell except the last,
        // and a one-item list still shows it because position 0 is excluded. With three items,
        // positions 0 and 1 show it and position 2 hides it.
        if (position != 0 && position == items.size() - 1) {
            floatGridItemHolder.leftArrowView.setVisibility(View.GONE);
            floatGridItemHolder.rightArrowView.setVisibility(View.GONE);
        } else {
            floatGridItemHolder.leftArrowView.setVisibility(View.GONE);
            floatGridItemHolder.rightArrowView.setVisibility(View.VISIBLE);
        }

        // The title is set on every bind, so a recycled cell shows the text of the item it now
        // holds.
        floatGridItemHolder.titleView.setText(items.get(position));

        return convertView;
    }

    /**
     * Only cells bound after this call use the grid's height; cells already on screen keep their
     * sizes until they are bound again.
     */
    public final void setGridView(final GridView gridView0) {
        this.gridView = gridView0;
    }

}

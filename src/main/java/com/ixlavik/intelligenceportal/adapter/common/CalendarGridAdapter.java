/*
 * Fills a month grid of day cells from a list of CalendarInfo records, one cell per list item.
 * Each cell's look comes from string flags on the item, each compared with "1": today, chosen, has
 * a plan, completed and in the current month. Later checks override text colors set by earlier
 * ones. Cell views are recycled through a CalendarViewHolder kept in the view tag, so anything one
 * branch sets on a cell must be set again by another branch.
 */
package com.ixlavik.intelligenceportal.adapter.common;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.my.CalendarInfo;

import java.util.List;

/**
 * 描述：日程日历
 */
public final class CalendarGridAdapter extends BaseAdapter {

    private final Context context;
    private final List<CalendarInfo> items;
    /**
     * Set to true by the only constructor, so lunar text is shown in every cell.
     */
    private final boolean showLunar;

    public CalendarGridAdapter(Context context, List<CalendarInfo> items) {
        this.context = context;
        this.items = items;
        this.showLunar = true;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never called for it.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null rather than the CalendarInfo, so code that needs a day's data must read it
        // from its own list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // return a new item if current one is null, or return the view with
        // data.
        CalendarViewHolder holder;
        // Inflates only when the grid offers no view to reuse; the holder saves the findViewById
        // lookups on later calls.
        if (view == null) {
            holder = new CalendarViewHolder(this);
            view = LayoutInflater.from(context).inflate(R.layout.calendar_cell, null);
            holder.container = (RelativeLayout) view.findViewById(R.id.calendar_layout);
            holder.dayBackground = (ImageView) view.findViewById(R.id.bg_color);
            holder.dayText = (TextView) view.findViewById(R.id.text_date);
            holder.lunarText = (TextView) view.findViewById(R.id.text_lunar);
            holder.planMark = (ImageView) view.findViewById(R.id.plan_mark);
            holder.completeMark = (ImageView) view.findViewById(R.id.date_finish);
            view.setTag(holder);
        } else {
            holder = (CalendarViewHolder) view.getTag();
        }

        // Resetting to white first clears a today or selection drawable left on a recycled cell; a
        // later setBackgroundResource replaces it.
        holder.container.setBackgroundColor(Color.WHITE);
        // 当天是今天
        if ("1".equals(items.get(position).getIsToday())) {
            // Today gets the blue background, white text and the label 今天 in place of the day
            // number.
            holder.container.setBackgroundResource(R.drawable.calendar_bg_color_blue);
            holder.dayText.setTextColor(context.getResources().getColor(R.color.white));
            holder.lunarText.setTextColor(context.getResources().getColor(R.color.white));
            holder.dayText.setText("今天");
        } else {
            holder.dayText.setText(items.get(position).getDay());
        }
        // 当天被选中,排除今天
        if ("1".equals(items.get(position).getIsChoose()) && !"1".equals(items.get(position).getIsToday())) {
            // A chosen day uses the outlined background; the today check keeps today's blue style
            // when today is also chosen.
            holder.container.setBackgroundResource(R.drawable.calendar_bg_color_line);
            holder.dayText.setTextColor(context.getResources().getColor(R.color.date_black2));
            holder.lunarText.setTextColor(context.getResources().getColor(R.color.account_note_text));
        }
        // 当天有计划
        if ("1".equals(items.get(position).getIsPlan())) {
            // The marks are hidden again for days without them, since cells are recycled.
            holder.planMark.setVisibility(View.VISIBLE);
        } else {
            holder.planMark.setVisibility(View.GONE);
        }
        // 当天已完成
        if ("1".equals(items.get(position).getIsCom())) {
            holder.completeMark.setVisibility(View.VISIBLE);
        } else {
            holder.completeMark.setVisibility(View.GONE);
        }
        // 不是当月
        if (!"1".equals(items.get(position).getIsCurMon())) {
            // Days outside the current month are grayed, overriding the colors set above, even for
            // today or a chosen day.
            holder.dayText.setTextColor(context.getResources().getColor(R.color.date_gray));
            holder.lunarText.setTextColor(context.getResources().getColor(R.color.date_gray));
        } else if (!"1".equals(items.get(position).getIsToday()) && !"1".equals(items.get(position).getIsChoose())) {
            // Current-month days that are neither today nor chosen get the plain colors back,
            // undoing white or selection text left on a recycled cell.
            holder.dayText.setTextColor(context.getResources().getColor(R.color.account_plain_text));
            holder.lunarText.setTextColor(context.getResources().getColor(R.color.date_black3));
        }
        // set lunar data.
        if (showLunar) {
            // getLunar() is dereferenced without a null check, so every item needs a lunar string.
            String lunar = items.get(position).getLunar();
            // The font shrinks as the text grows: length 8 or more gives size 5, 6 to 7 gives 7, 4
            // to 5 gives 10, and shorter text gives 12, so a four-character string is drawn at 10.
            if (lunar.length() >= 8) {
                holder.lunarText.setTextSize(5);
            } else if (lunar.length() >= 6) {
                holder.lunarText.setTextSize(7);
            } else if (lunar.length() >= 4) {
                holder.lunarText.setTextSize(10);
            } else {
                holder.lunarText.setTextSize(12);
            }
            holder.lunarText.setText(lunar);
        } else {
            holder.lunarText.setVisibility(View.GONE);
        }
        return view;
    }

}

/*
 * Lists the text entries of the history-on-this-day view, one TextView per row. A null or empty
 * list still reports five rows, which are inflated but given no text. Row views are reused through
 * a PeccancyViewHolderOwner stored as the view's tag.
 */
package com.ixlavik.intelligenceportal.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.my.calendar.HistoryTodayEntity;

import java.util.List;

/**
 * 历史上的今天 列表适配器
 */
public final class HistoryTodayAdapter extends BaseAdapter {

    private final Context context;
    private final List<HistoryTodayEntity> entries;

    public HistoryTodayAdapter(Context context, List<HistoryTodayEntity> entries) {
        this.context = context;
        this.entries = entries;
    }

    @Override
    public int getCount() {
        // Null or empty gives 5 placeholder rows; three entries give 3.
        return entries == null || entries.size() == 0 ? 5 : entries.size();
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
        PeccancyViewHolderOwner holder;
        // return a new item if current one is null, or return the view with
        // data.
        if (view == null) {
            holder = new PeccancyViewHolderOwner(this);
            view = LayoutInflater.from(context).inflate(R.layout.my_history_today, null);
            holder.textView = (TextView) view.findViewById(R.id.traffic_violate_tv);
            view.setTag(holder);
        } else {
            holder = (PeccancyViewHolderOwner) view.getTag();
        }

        // Text is set only when entries exist; placeholder rows keep the layout's own text.
        if (entries != null && entries.size() != 0) {
            holder.textView.setText(entries.get(position).getContent());
        }
        return view;
    }

}

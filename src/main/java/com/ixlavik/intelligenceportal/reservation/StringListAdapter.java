/*
 * Shows a list of strings, one per reservation_text_list_item row, reading the caller's list
 * directly. Rows are recycled: an ItemTextViewHolder in each row's tag caches the text view, so a
 * reused row only needs its text replaced. Ids are plain positions.
 */
package com.ixlavik.intelligenceportal.reservation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;

import java.util.List;

public final class StringListAdapter extends BaseAdapter {

    private final Context context;

    private final List<String> items;

    public StringListAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ItemTextViewHolder holder;
        // A fresh row and holder are built only when the list offers no view to reuse; otherwise
        // the holder comes back from the tag.
        if (convertView == null) {
            holder = new ItemTextViewHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.reservation_text_list_item, null);
            holder.textView = (TextView) convertView
                    .findViewById(R.id.textView1);
            convertView.setTag(holder);
        } else {
            holder = (ItemTextViewHolder) convertView.getTag();
        }

        holder.textView.setText(this.items.get(position));

        return convertView;
    }

}

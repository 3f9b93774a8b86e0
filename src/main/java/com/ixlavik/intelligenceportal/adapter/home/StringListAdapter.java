/*
 * Shows a list of strings as rows with only a title line, with the subtitle view hidden. The
 * constructor copies the given list, so later changes to the caller's list do not reach the
 * adapter.
 */
package com.ixlavik.intelligenceportal.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;

import java.util.ArrayList;
import java.util.List;

public final class StringListAdapter extends BaseAdapter {
    private Context context;
    private List<String> items = null;

    public StringListAdapter(List<String> list, Context context) {
        // Copies element by element into a new ArrayList; a null list throws NullPointerException
        // at list.size().
        int i = 0;
        this.items = new ArrayList<String>();
        while (i < list.size()) {
            this.items.add(list.get(i));
            i++;
        }
        this.context = context;
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int position) {
        return 0;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        StringItemHolder holder;
        // The inflater is fetched on every call, though it is used only when a new row is
        // inflated.
        LayoutInflater inflater = LayoutInflater.from(this.context);
        if (convertView != null) {
            holder = (StringItemHolder) convertView.getTag();
        } else {
            holder = new StringItemHolder(this);
            convertView = inflater.inflate(R.layout.item_home_stringlist, null);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.item_subtitle);
            // The subtitle is hidden once, when the row is created, and nothing shows it again, so
            // recycled rows keep it hidden too.
            holder.subtitle.setVisibility(View.GONE);
            convertView.setTag(holder);
        }
        holder.title.setText(this.items.get(position));
        return convertView;
    }
}

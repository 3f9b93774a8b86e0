/*
 * Lists email address strings, one row each with a delete button that removes that address through
 * EmailDeleteListener. The constructor passes the same list to ArrayAdapter and keeps it in items,
 * so getItems returns the list the adapter edits. Views are recycled through EmailViewHolder tags.
 */
package com.galnovik.android.simiyun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovik.android.simiyun.R;

import java.util.List;

/**
 *邮箱列表适配器
 */
public final class EmailListAdapter extends ArrayAdapter<String> {
    private List<String> items;

    private LayoutInflater inflater;

    private Context context;

    public EmailListAdapter(Context context, List<String> items) {
        // The layout id given here is not what getView uses to build rows; getView inflates rows
        // itself.
        super(context, R.layout.lw_email_list_item, items);
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EmailViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lw_email_list_item, parent, false);
            holder = new EmailViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.email_name);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.btnDel);
            convertView.setTag(holder);
        } else {
            holder = (EmailViewHolder) convertView.getTag();
        }

        // Refreshed on every bind since a recycled row can show another position;
        // EmailDeleteListener reads it.
        holder.deleteButton.setTag(Integer.valueOf(position));
        // getItem comes from ArrayAdapter and reads the backing list by position.
        holder.nameView.setText(getItem(position));
        // A fresh listener replaces the old one on each bind; each one only holds this adapter.
        holder.deleteButton.setOnClickListener(new EmailDeleteListener(this));

        if (position == getCount())
            holder.deleteButton.setVisibility(View.INVISIBLE);
        else
            holder.deleteButton.setVisibility(View.VISIBLE);

        return convertView;
    }

    public List<String> getItems() {
        return items;
    }


}

/*
 * Lists TV boxes, showing each card code and alias. A null list is replaced by an empty one, and
 * getItem returns the Box itself. Each row view is newly inflated and tagged with the box's XMPP
 * id, so a click handler can read the id from the view.
 */
package com.ixlavik.intelligenceportal.adapter.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.family.tv.Box;

import java.util.ArrayList;
import java.util.List;

public final class BoxListAdapter extends BaseAdapter {

    LayoutInflater inflater;
    List<Box> boxes;

    public BoxListAdapter(List<Box> boxes, LayoutInflater inflater) {
        // Null becomes an empty list so getCount returns 0 instead of throwing.
        if (boxes == null) {
            boxes = new ArrayList<Box>();
        }
        this.boxes = boxes;
        this.inflater = inflater;
    }

    @Override
    public final int getCount() {
        return boxes.size();
    }

    @Override
    public final Object getItem(int position) {
        return boxes.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused; every call inflates a new row.
        View view = inflater.inflate(R.layout.family_box_list, null);
        Box box = boxes.get(position);
        TextView cardCodeView = (TextView) view.findViewById(R.id.card_code);
        TextView aliasView = (TextView) view.findViewById(R.id.alias);
        cardCodeView.setText(box.getCardCode());
        aliasView.setText(box.getAlias());
        view.setTag(box.getXmppId());
        return view;
    }

}

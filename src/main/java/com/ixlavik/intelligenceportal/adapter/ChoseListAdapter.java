/*
 * Binds a list of choice items to list rows: each row shows the item's text and gets a green-white
 * background when its choose flag is 0, and no background otherwise. Row views are recycled
 * through a ChoseItemHolder stored as the row's tag.
 */
package com.ixlavik.intelligenceportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.city.ChoseListItem;

import java.util.List;

public final class ChoseListAdapter extends BaseAdapter {
    private Context context;
    private List<ChoseListItem> items;

    public ChoseListAdapter(Context context, List<ChoseListItem> list) {
        this.context = context;
        this.items = list;
    }

    public final int getCount() {
        // A null list reports zero rows.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int position) {
        return (long) position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        ChoseItemHolder choseItemHolder;
        // A new row is inflated and its views are looked up once; a recycled row reuses the holder
        // kept in its tag.
        if (convertView == null) {
            choseItemHolder = new ChoseItemHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_chose, null);
            choseItemHolder.label = (TextView) convertView.findViewById(R.id.tv_label);
            choseItemHolder.container = (LinearLayout) convertView.findViewById(R.id.ll_container);
            convertView.setTag(choseItemHolder);
        } else {
            choseItemHolder = (ChoseItemHolder) convertView.getTag();
        }
        choseItemHolder.label.setText(this.items.get(position).getText());
        // Both branches set the background so that a recycled row does not keep the previous
        // item's highlight. For example, a row reused from a chosen item (choose 0) for an item
        // with choose 1 loses the green-white background.
        if (this.items.get(position).getChoose() == 0) {
            choseItemHolder.container.setBackgroundResource(R.drawable.bg_green_white);
        } else {
            choseItemHolder.container.setBackgroundDrawable(null);
        }
        return convertView;
    }
}

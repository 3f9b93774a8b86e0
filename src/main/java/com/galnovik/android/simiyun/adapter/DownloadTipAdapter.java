/*
 * Supplies rows for a list of ItemInfo entries. Each row shows the item's name, an icon drawn from
 * the resource id returned by getType, and a clickable view whose clicks go to the listener given
 * to setDeleteListener. items starts null, so setItems must be called before the list asks for a
 * count or a view. The adapter keeps the caller's list reference, so clearItems empties that same
 * list.
 */
package com.galnovik.android.simiyun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.server.ItemInfo;

import java.util.List;

/**
 *列表适配器
 */
public final class DownloadTipAdapter extends BaseAdapter {

    /**
     * Null until setItems is called; getCount and getView throw NullPointerException before then.
     */
    private List<ItemInfo> items;

    private LayoutInflater inflater;

    private Context context;

    private View.OnClickListener deleteListener;

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    public DownloadTipAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public ItemInfo getEntry(int index) {
        return items.get(index);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public void setItems(List<ItemInfo> items) {
        // Swaps the reference without notifying; the caller must call notifyDataSetChanged for the
        // list to redraw.
        this.items = items;
    }

    public void clearItems() {
        // Tolerates a null list; like setItems it does not notify.
        if (items != null)
            items.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DownloadTipViewHolder holder;
        ItemInfo item = items.get(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lw_popup_download_tip_item, parent, false);
            holder = new DownloadTipViewHolder();
            convertView.setTag(holder);
            holder.nameView = (TextView) convertView.findViewById(R.id.soft_name);
            holder.iconView = (ImageView) convertView.findViewById(R.id.soft_img);
            holder.downloadView = (TextView) convertView.findViewById(R.id.soft_down);
            // The listener is attached only when a row is first inflated, so setDeleteListener
            // must run before rows are built; recycled rows keep whatever listener they got then.
            holder.downloadView.setOnClickListener(deleteListener);
        } else {
            holder = (DownloadTipViewHolder) convertView.getTag();
        }
        // Re-tagged on every bind because a recycled view can move to another position; the click
        // listener reads this tag to find the row.
        holder.downloadView.setTag(Integer.valueOf(position));
        // Only positions 0 and 1 get the selected state, so the first two rows are styled apart
        // from the rest.
        holder.nameView.setSelected(position > 1 ? false : true);
        holder.iconView.setSelected(position > 1 ? false : true);
        holder.nameView.setText(item.getName());
        holder.iconView.setImageResource(item.getType());

        return convertView;
    }

    public void setDeleteListener(View.OnClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }
}

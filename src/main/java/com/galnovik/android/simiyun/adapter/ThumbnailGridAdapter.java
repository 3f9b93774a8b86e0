/*
 * Grid adapter for single media thumbnails whose look depends on the mode passed in. Modes 2001
 * and 2012 show plain bitmaps; other modes show the bitmap under a play overlay. Every mode except
 * 2012 and 2013 shows a check mark. Selection is held both on each Thumbnail and in a
 * position-keyed map, updated together by toggleItem, and each public toggle ends with one
 * refresh.
 */
package com.galnovik.android.simiyun.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.model.Thumbnail;
import com.galnovik.android.simiyun.util.DeviceFileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 缩略图适配器
 * 
 */
@SuppressLint("UseSparseArrays")
public final class ThumbnailGridAdapter extends ArrayAdapter<Thumbnail> {

    public static final int layoutRes = R.layout.thumbnail_gridview_item;
    /**
     * Keyed by adapter position, so entries stay aligned with items only while the list order is
     * unchanged.
     */
    private Map<Integer, Thumbnail> selectedItems;
    private Context context;
    private LayoutInflater inflater;
    private int mode;

    public ThumbnailGridAdapter(Context context, ArrayList<Thumbnail> models, int mode) {
        super(context, layoutRes, models);
        this.inflater = LayoutInflater.from(context);
        this.selectedItems = new HashMap<Integer, Thumbnail>();
        this.mode = mode;
        this.context = context;
    }

    public void toggleSelection(int position) {
        toggleItem(position);
        notifyDataSetChanged();
    }

    /**
     * Flips the first size items rather than selecting them, so already selected ones among them
     * become unselected.
     */
    public void toggleRange(int size) {
        for (int i = 0; i < size; i++) {
            toggleItem(i);
        }
        notifyDataSetChanged();
    }

    private void toggleItem(int position) {
        Thumbnail item = getItem(position);
        if (item.isSelected()) {
            item.setSelected(false);
            selectedItems.remove(position);
        } else {
            item.setSelected(true);
            selectedItems.put(position, item);
        }
    }

    public Map<Integer, Thumbnail> getSelectedItems() {
        return selectedItems;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        Thumbnail item = getItem(position);
        // A null item gets an untagged bare cell, which the next check inflates again instead of
        // reusing.
        if (item == null) {
            convertView = inflater.inflate(layoutRes, null);
            return convertView;
        }
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(layoutRes, null);
            holder = new GridViewHolder(this);

            holder.background = convertView.findViewById(R.id.image_background);
            holder.thumb = (ImageView) convertView.findViewById(R.id.imageView1);
            holder.check = (ImageView) convertView.findViewById(R.id.check);

            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        if (mode == 2001 || mode == 2012) {
            holder.thumb.setImageBitmap(item.getBitmap());
        } else {
            // A new layered drawable combining the bitmap with the play overlay is built on each
            // bind.
            holder.thumb.setImageDrawable(DeviceFileUtils.createLayeredIcon(context, item.getBitmap(),
                    R.drawable.player_play_click));
        }
        if (mode == 2012 || mode == 2013) {
            holder.check.setVisibility(View.GONE);
        } else {
            holder.check.setVisibility(View.VISIBLE);
            if (item.isSelected()) {
                holder.background.setBackgroundResource(R.drawable.gridview_item_src_bg_pressed);
                holder.check.setImageResource(R.drawable.lw_small_editable_mode_checked_tag);
            } else {
                holder.background.setBackgroundResource(R.drawable.gridview_item_src_bg_selector);
                holder.check.setImageResource(R.drawable.lw_small_editable_mode_unchecked_tag);
            }
        }
        return convertView;
    }
}

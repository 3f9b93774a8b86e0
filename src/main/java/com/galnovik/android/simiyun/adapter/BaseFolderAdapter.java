/*
 * Shared base for folder grids. getView inflates or reuses a cell and fills in the title and
 * count. It then sets which extra thumbnails are visible and how the selection looks, and hands
 * the item to the subclass's bindItem. Selection is stored twice, as the item's ready flag and as
 * a position-keyed map, and toggleItem updates both together. The handler built here is a
 * RefreshHandler tied to the constructing thread's looper, and subclass loaders post to it to
 * request refreshes.
 */
package com.galnovik.android.simiyun.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.model.PreviewInfo;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public abstract class BaseFolderAdapter extends ArrayAdapter<PreviewInfo> {

    /**
     * Reassigned by every getView before bindItem runs, so subclasses read the current cell's
     * views from it.
     */
    protected FolderViewHolder holder;
    public static final int itemLayout = R.layout.thumbnail_folder_gridview_item;
    private LayoutInflater inflater;
    protected Context context;
    /**
     * Keys are adapter positions, so entries match items only while the list order stays the same.
     */
    private Map<Integer, PreviewInfo> selectedItems;
    protected Handler handler;
    private int mode;

    @SuppressLint({ "HandlerLeak", "UseSparseArrays" })
    public BaseFolderAdapter(Context context, LinkedList<PreviewInfo> models, int mode) {
        super(context, itemLayout, models);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        selectedItems = new HashMap<Integer, PreviewInfo>();
        this.mode = mode;
        handler = new RefreshHandler(this);
    }

    public Map<Integer, PreviewInfo> getSelectedItems() {
        return selectedItems;
    }

    public void toggleSelection(int position) {
        toggleItem(position);
        notifyDataSetChanged();
    }

    /**
     * Flips rather than sets the first size items. With item 0 already selected, toggleRange(3)
     * leaves 0 unselected and 1 and 2 selected, followed by one refresh.
     */
    public void toggleRange(int size) {
        for (int i = 0; i < size; i++) {
            toggleItem(i);
        }
        notifyDataSetChanged();
    }

    /**
     * The item's ready flag decides the direction; the map entry is then added or removed to
     * mirror it.
     */
    private void toggleItem(int position) {
        PreviewInfo item = getItem(position);
        if (item.isReady()) {
            item.setReady(false);
            selectedItems.remove(position);
        } else {
            item.setReady(true);
            selectedItems.put(position, item);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PreviewInfo item = getItem(position);
        // A null item gets a bare cell with no tag, which the check below re-inflates instead of
        // reusing.
        if (item == null) {
            convertView = inflater.inflate(itemLayout, null);
            return convertView;
        }
        // A recycled view without a tag carries no holder, for example one produced by the
        // null-item path above.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(itemLayout, null);
            holder = new FolderViewHolder(this);
            holder.background = (RelativeLayout) convertView.findViewById(R.id.image_background);
            holder.thumb1 = (ImageView) convertView.findViewById(R.id.imageView1);
            holder.thumb2 = (ImageView) convertView.findViewById(R.id.imageView2);
            holder.thumb3 = (ImageView) convertView.findViewById(R.id.imageView3);
            holder.thumb4 = (ImageView) convertView.findViewById(R.id.imageView4);
            holder.title = (TextView) convertView.findViewById(R.id.folder_title);
            holder.titleCount = (TextView) convertView.findViewById(R.id.folder_title_num);
            holder.check = (ImageView) convertView.findViewById(R.id.check);
            convertView.setTag(holder);
        } else {
            holder = (FolderViewHolder) convertView.getTag();
        }
        holder.title.setText(item.title);
        holder.titleCount.setText(item.summary);
        // thumb1 is never hidden; the others show only if enough tags exist, e.g. three tags show
        // thumb2 and thumb3 and hide thumb4. INVISIBLE keeps each slot's space, so the cell layout
        // does not shift.
        if (item.tags.size() > 3) {
            holder.thumb2.setVisibility(View.VISIBLE);
            holder.thumb3.setVisibility(View.VISIBLE);
            holder.thumb4.setVisibility(View.VISIBLE);
        } else if (item.tags.size() > 2) {
            holder.thumb2.setVisibility(View.VISIBLE);
            holder.thumb3.setVisibility(View.VISIBLE);
            holder.thumb4.setVisibility(View.INVISIBLE);
        } else if (item.tags.size() > 1) {
            holder.thumb2.setVisibility(View.VISIBLE);
            holder.thumb3.setVisibility(View.INVISIBLE);
            holder.thumb4.setVisibility(View.INVISIBLE);
        } else {
            holder.thumb2.setVisibility(View.INVISIBLE);
            holder.thumb3.setVisibility(View.INVISIBLE);
            holder.thumb4.setVisibility(View.INVISIBLE);
        }
        // The check mark and the pressed or unpressed background are applied only for mode values
        // 2010 and 2011.
        if (mode != 2010 && mode != 2011) {
            holder.check.setVisibility(View.GONE);
        } else {
            holder.check.setVisibility(View.VISIBLE);
            if (item.isReady()) {
                holder.background.setBackgroundResource(R.drawable.gridview_item_src_bg_pressed);
                holder.check.setImageResource(R.drawable.lw_small_editable_mode_checked_tag);
            } else {
                holder.background.setBackgroundResource(R.drawable.gridview_item_src_bg_selector);
                holder.check.setImageResource(R.drawable.lw_small_editable_mode_unchecked_tag);
            }
        }
        // 子类实现
        bindItem(item);
        return convertView;
    }

    /**
     * Called at the end of every getView with a non-null item; implementations fill the thumbnail
     * views through the holder field.
     */
    public abstract void bindItem(PreviewInfo data);

}

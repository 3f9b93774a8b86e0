/*
 * Shows a grid of square photo cells for TransferTask items. The cell side is worked out once from
 * the screen width on the first getView and reused. While not expanded the grid always has 8
 * cells; cells past the end of items or whose thumbnail path is null keep a default image. Only
 * paused tasks load a thumbnail, whose URL AppState.cloud builds and ImageLoader fetches with
 * memory and disk caching. add methods change the list inside synchronized(this) and notify only
 * when notifyOnChange is true.
 */
package com.galnovik.android.simiyun.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.e.api.ThumbFormat;
import com.e.api.ThumbSize;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.model.TransferTask;

import java.util.ArrayList;
import java.util.List;

/**
 *照片网格适配器
 */
public final class PhotoGridAdapter extends BaseAdapter {

    private List<TransferTask> items = new ArrayList<TransferTask>();

    private Context context;

    /**
     * -1 means not yet computed; getView sets it once and keeps it for the adapter's lifetime.
     */
    private int itemSize = -1;

    private TranslateAnimation slideInRight;

    private TranslateAnimation slideInLeft;

    private TranslateAnimation slideInBottom;

    private TranslateAnimation slideInTop;

    /**
     * While false, getCount reports 8 whatever the item count.
     */
    private boolean expanded = false;

    /**
     * When false, clearItems, addItem and addItemFirst change the list without notifying, and the
     * caller must call notifyDataSetChanged.
     */
    private boolean notifyOnChange = true;

    private boolean pending = false;

    public PhotoGridAdapter(Context context) {
        this.context = context;
        // Each animation starts one full parent width or height off screen (1.0 or -1.0 relative
        // to parent) and ends in place over 1000 ms.
        slideInRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        slideInLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        slideInBottom = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0F);
        slideInTop = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);

        slideInRight.setDuration(1000);
        slideInLeft.setDuration(1000);
        slideInBottom.setDuration(1000);
        slideInTop.setDuration(1000);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public boolean containsItem(TransferTask item) {
        return items.contains(item);
    }

    /**
     * One options object shared by every cell, caching loaded images in memory and on disk.
     */
    private DisplayImageOptions imageLoader = new DisplayImageOptions.Builder()
            .cacheInMemory().cacheOnDisc().build();
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (itemSize == -1) {
            // context must be an Activity; the cast throws ClassCastException otherwise.
            Display defaultDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
            itemSize = defaultDisplay.getWidth();
            int padding = parent.getPaddingLeft() + parent.getPaddingRight();
            // 网格按4列计算每格边长
            if (parent instanceof GridView) {
                int gap = context.getResources().getDimensionPixelSize(R.dimen.lw_cloud_album_gridview_hor_spacing);
                // Example: width 1080, paddings 16+16, gap 8 gives padding 32+32=64 and a side of
                // (1080-64)/4=254. A parent that is not a GridView keeps the full screen width.
                padding = padding + ((4 * gap) );
                itemSize = (itemSize - padding) / 4;
            }
        }
        PhotoGridViewHolder holder;
        if (convertView == null) {
            convertView = ((Activity) context).getLayoutInflater().inflate(
                    R.layout.lw_photobackup_activity_photo_item, parent, false);
            holder = new PhotoGridViewHolder(this);
            convertView.setTag(holder);
            holder.imageView = (ImageView) convertView.findViewById(R.id.lw_list_img);
        } else {
            holder = (PhotoGridViewHolder) convertView.getTag();
        }

        // Reset first so a recycled cell never shows the previous photo while loading or when
        // nothing loads.
        holder.imageView.setImageResource(R.drawable.lw_img_default3);
        holder.imageView.getLayoutParams().width = itemSize;
        holder.imageView.getLayoutParams().height = itemSize;
        // The position tag is replaced by the URL below for cells that load a thumbnail.
        holder.imageView.setTag(Integer.valueOf(position));
        // When collapsed with fewer than 8 items, e.g. 3, cells 3 to 7 return here with the
        // default image.
        if (position >= items.size() || items.get(position).getThumbnailPath() == null) {
            return convertView;
        }
        TransferTask transferTask = items.get(position);
        final ImageView imageView1 = holder.imageView;
        // Tasks that are not paused load nothing and keep the default image.
        if (transferTask.isPaused()) {
            try {
                String downUrl = AppState.cloud.getThumbnailUrl(transferTask.getThumbnailPath(),
                        transferTask.getPreviewPath(), ThumbSize.ICON_128x128, ThumbFormat.JPEG);
                imageView1.setTag(downUrl);
                ImageLoader.getInstance().displayImage(downUrl, imageView1, imageLoader);
            } catch (com.e.api.exception.BaseApiException e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }

    public void clearItems() {
        items.clear();
        if (notifyOnChange) {
            notifyDataSetChanged();
        }
    }

    public void addItem(TransferTask name) {
        // Locking covers only the list change; notification runs outside the lock.
        synchronized (this) {
            items.add(name);
        }
        if (notifyOnChange) {
            notifyDataSetChanged();
        }
    }

    public void addItemFirst(TransferTask name) {
        synchronized (this) {
            // Inserting at the front shifts every existing item's position by one.
            items.add(0, name);
        }
        if (notifyOnChange) {
            notifyDataSetChanged();
        }
    }

    // 未展开时固定显示8格
    @Override
    public int getCount() {
        // With 20 items and not expanded, only positions 0 to 7 are shown.
        return expanded ? items.size() : 8;
    }

    public List<TransferTask> getItems() {
        // Returns the live list; changes made through it skip locking and notification.
        return items;
    }

    public void setNotifyOnChange(boolean notifyOnChange) {
        // Changing the flag does not itself notify.
        this.notifyOnChange = notifyOnChange;
    }

    public void clearPending() {
        pending = false;
    }
}

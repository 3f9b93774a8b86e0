/*
 * Binds a list of ImageItem entries to a grid of thumbnails, each with a selection mark and
 * overlay. getView reuses cells through ImageViewHolder, loads each thumbnail through BitmapCache
 * with ImageAdapterCallback, and gives every thumbnail a new ItemClickListener. That listener
 * reads images, listener and handler from this adapter. It uses them to update the shared
 * selection in AlbumState and to report either the new count or the limit.
 */
package com.ixlavik.intelligenceportal.utils.album;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;

import java.util.List;

/**
 * 相册图片加载类.
 */
@SuppressWarnings("ALL")
public final class ImageAdapter extends BaseAdapter {


    private Activity activity;
    private BitmapCache cache;
    /**
     * This stays null until setSelectionListener is called; the click listener checks for null
     * before reporting counts.
     */
    SelectionListener listener = null;
    final String tag = getClass().getSimpleName();
    List<ImageItem> images;
    /**
     * Receives the what-0 message that ItemClickListener sends when an unselected image is tapped
     * while five are already chosen.
     */
    Handler handler;
    ImageLoadCallback callback = new ImageAdapterCallback(this);

    public ImageAdapter(Activity activity, List<ImageItem> images, Handler handler) {
        this.activity = activity;
        this.images = images;
        cache = new BitmapCache();
        this.handler = handler;
    }


    public final void setSelectionListener(SelectionListener l) {
        listener = l;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int  getCount() {
        // A null list counts as empty.
        if (images != null) {
            return images.size();
        } else {
            return 0;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object getItem(int position) {
        // No item object is returned; callers work from the position.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder;
        // 通过ViewHolder来优化ListView效率
        if (convertView == null) {
            holder = new ImageViewHolder(this);
            convertView = View.inflate(activity, R.layout.album_view_image, null);

            // 缩略图
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.ui_image);
            // 选中框
            holder.checkmark = (ImageView) convertView.findViewById(R.id.ui_check);
            // 选中遮罩
            holder.overlay = (TextView) convertView.findViewById(R.id.ui_overlay);

            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }

        // 加载图片并设置缩略图
        ImageItem entry = images.get(position);
        // The tag is set before loading, so ImageAdapterCallback can reject a bitmap that finishes
        // for an item this cell no longer shows.
        holder.thumbnail.setTag(entry.thumbPath);
        cache.loadBitmap(holder.thumbnail, entry.imagePath, entry.thumbPath,
                callback);

        // 设置选中效果
        if (entry.selected) {
            // The drawn state follows entry.selected, so a recycled cell shows the state of its
            // current item.
            holder.checkmark.setImageResource(R.drawable.compose_photo_photograph);
            holder.overlay.setBackgroundResource(R.drawable.album_orange);
        } else {
            holder.checkmark.setImageResource(R.drawable.compose_pic_add);
            // Colour 0 is fully transparent, which removes the overlay tint.
            holder.overlay.setBackgroundColor(0);
        }

        // 缩略图设置事件监听器
        holder.thumbnail.setOnClickListener(new ItemClickListener(this, position, entry, holder));

        return convertView;
    }
}

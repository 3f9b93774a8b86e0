/*
 * Feeds the list of album buckets to a list view, one row per bucket, showing its name, its count
 * and its first image as the cover. Rows are recycled through BucketViewHolder. Covers load
 * through a BitmapCache with BucketImageCallback, which sets a bitmap only if the row's tag still
 * names the same thumbnail.
 */
package com.ixlavik.intelligenceportal.utils.album;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;

import java.util.List;

/**
 * 创建相册.
 *
 */
@SuppressWarnings("unused")
public final class BucketAdapter extends BaseAdapter {


    List<AlbumBucket> buckets;
    Activity activity;
    BitmapCache cache;
    final String tag = getClass().getSimpleName();
    /**
     * One callback is shared by every row; it checks each view's tag against the loaded path.
     */
    ImageLoadCallback callback = new BucketImageCallback(this);

    public BucketAdapter(Activity a, List<AlbumBucket> list) {
        activity = a;
        buckets = list;
        cache = new BitmapCache();
    }

    @Override
    public final int getCount() {
        // A null list is shown as empty.
        if (buckets != null) {
            return buckets.size();
        } else {
            return 0;
        }
    }

    @Override
    public final Object getItem(int position) {
        // No item object is returned; callers use the position to index the bucket list.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        BucketViewHolder holder;
        // The child views are inflated and looked up only for a new row; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            holder = new BucketViewHolder(this);
            convertView = View.inflate(activity,
                    R.layout.album_view_bucket, null);

            holder.thumbnail = (ImageView) convertView.findViewById(R.id.ui_image);
            holder.badge = (ImageView) convertView.findViewById(R.id.ui_check);
            holder.nameView = (TextView) convertView.findViewById(R.id.ui_name);
            holder.countView = (TextView) convertView.findViewById(R.id.ui_count);

            convertView.setTag(holder);
        } else {
            holder = (BucketViewHolder) convertView.getTag();
        }

        AlbumBucket bucket = buckets.get(position);
        // Concatenation makes the count a String, so the CharSequence overload of setText is used
        // rather than the one that takes a resource id.
        holder.countView.setText("" + bucket.count);
        holder.nameView.setText(bucket.name);
        // The selection badge is always hidden for buckets.
        holder.badge.setVisibility(View.GONE);
        if (bucket.images != null && bucket.images.size() > 0) {
            String thumb = bucket.images.get(0).thumbPath;
            String image = bucket.images.get(0).imagePath;
            // Tagging the view with the cover's thumbnail path lets the callback discard a late
            // result once this row has been reused for another bucket.
            holder.thumbnail.setTag(thumb);
            cache.loadBitmap(holder.thumbnail, image, thumb, callback);
        } else {
            // An empty bucket gets a blank cover instead of keeping a recycled row's image.
            holder.thumbnail.setImageBitmap(null);
            Log.e(tag, "no images in bucket " + bucket.name);
        }
        return convertView;
    }
}

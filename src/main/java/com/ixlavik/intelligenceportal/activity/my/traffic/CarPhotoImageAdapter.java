/*
 * Supplies the pages of a ViewFlow of zoomable photos, each loaded from its path with Volley. The
 * constructor builds one request queue and takes the BitmapCache from CacheManager, setting its
 * encryption flag and its context. Every load started in getView goes through that queue and
 * cache. getView reuses an inflated item through the ViewHolder stored as its tag and starts a
 * load into its PhotoView.
 */
package com.ixlavik.intelligenceportal.activity.my.traffic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.toolbox.Volley;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.net.CacheManager;
import com.ixlavik.intelligenceportal.net.image.BitmapCache;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 车辆拍照预览图
 * 
 */
public class CarPhotoImageAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    private List<String> mListPath;

    private RequestQueue requestQueue;

    private BitmapCache bitmapCache;


    

    public CarPhotoImageAdapter(Context context, List<String> mListPath) {
        mInflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The list is kept by reference, so getCount follows later changes to the caller's list.
        this.mListPath = mListPath;
        requestQueue = Volley.newRequestQueue(context);
        bitmapCache = CacheManager.getBitmapCacheInstance();
        bitmapCache.setNeedEncrypt(true);
        bitmapCache.setContext(context);
    }

    @Override
    public int getCount() {
        return mListPath.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the path.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.viewflow_item, null);
            holder.mImageView = (PhotoView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder)convertView.getTag();
        }

        if (mListPath.size() != 0) {
            ImageLoader mImageLoader = new ImageLoader(requestQueue, bitmapCache);
            // The default drawable is shown both while the image loads and when the load fails.
            ImageListener imgListener = ImageLoader.getImageListener(holder.mImageView,
                    R.drawable.defualt_pic, R.drawable.defualt_pic);
            // ImageLoader answers from the cache when it holds the image and otherwise queues a
            // network request.
            mImageLoader.get(mListPath.get(position), imgListener);
        }
        return convertView;
    }

    /**
     * Holds the PhotoView found once per inflated item, so a reused view skips findViewById.
     */
    public final class ViewHolder {
        ImageView mImageView;
    }

}

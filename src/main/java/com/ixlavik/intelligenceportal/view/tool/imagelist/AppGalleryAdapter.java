/*
 * Feeds a gallery of app icons. Each item inflates app_gallery_item, loads the app's icon URL
 * through a Volley ImageLoader backed by the shared bitmap cache, and tags the image view with an
 * Intent for AppDetailActivity. That intent carries the AppData plus the session token, user name
 * and user id read from the spName shared preferences, so the tag alone holds everything needed to
 * open the detail screen. A null list is treated as empty.
 */
package com.ixlavik.intelligenceportal.view.tool.imagelist;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.cydavia.ssosdk.model.AppData;
import com.ixlavik.intelligenceportal.activity.tool.AppDetailActivity;
import com.ixlavik.intelligenceportal.net.CacheManager;
import com.ixlavik.intelligenceportal_ejt.R;

import java.util.ArrayList;
import java.util.List;

public final class AppGalleryAdapter extends BaseAdapter {

    LayoutInflater inflater;

    Context context;

    List<AppData> appList;

    RequestQueue requestQueue;

    SharedPreferences prefs;

    /**
     * 构造方法.
     * @param context0 Context
     * @param appDataList direct
     */
    public AppGalleryAdapter(final Context context0,
            final List<AppData> appDataList) {
        this.context = context0;
        this.appList = appDataList;
        this.inflater = LayoutInflater.from(context);
        this.prefs = context.getSharedPreferences("spName", Context.MODE_PRIVATE);
        // One request queue is created per adapter and serves every icon load it makes.
        requestQueue = Volley.newRequestQueue(context0);
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        if (appDataList == null) {
            appList = new ArrayList<AppData>();
        } else {
            if (appDataList.size() > 5) {
                appList = appDataList.subList(0, 4);
            } else {
                appList = appDataList;
            }
        }
    }

    @Override
    public int getCount() {
        return appList.size();
    }

    @Override
    public Object getItem(final int position) {
        return appList;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView,
            final ViewGroup parent) {

        View inflater;

        AppGalleryViewHolder viewHolder = null;

        if (convertView == null) {
            inflater = this.inflater.inflate(R.layout.app_gallery_item, null);
            viewHolder = new AppGalleryViewHolder(this);
            inflater.setTag(viewHolder);
        } else {
            inflater = convertView;
            viewHolder = (AppGalleryViewHolder) convertView.getTag();
        }

        // The Gallery.LayoutParams are set on every bind, so each item fills the gallery in both
        // directions whether it is fresh or recycled.
        inflater.setLayoutParams(new Gallery.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // This lookup runs on every bind, so the holder's field is refreshed each time instead of
        // being cached only at inflation.
        viewHolder.imageView = (ImageView) inflater
                .findViewById(R.id.app_gallery_item_imageview);
        
      //Volley获取网路图片
        ImageLoader imageLoader = new ImageLoader(requestQueue, CacheManager.getBitmapCacheInstance());
        // The same drawable is shown while the icon loads and if loading fails.
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(viewHolder.imageView, R.drawable.loading_failure, R.drawable.loading_failure);
        // Volley's ImageLoader delivers a bitmap already in the cache at once; otherwise the
        // request goes through this adapter's queue and fills the image view when it completes.
        imageLoader.get(appList.get(position).getIconUrl(), listener);

        // The intent is built on every bind, so a recycled image view takes the intent of the
        // app it now shows.
        Intent appDetailIntent = new Intent(context,
                AppDetailActivity.class);
        appDetailIntent.putExtra("appinfo",
                appList.get(position));
        // Missing preference keys give empty strings instead of null extras.
        appDetailIntent.putExtra(
                "sessionToken", prefs.getString("sessiontoken", ""));
        appDetailIntent
                .putExtra("userName", prefs.getString("username", ""));
        appDetailIntent.putExtra("userId", prefs.getString("userid", ""));
        // The intent is stored on the image view itself, so it is read back from that view's tag,
        // not from the item view's.
        viewHolder.imageView.setTag(appDetailIntent);

        return inflater;
    }

}

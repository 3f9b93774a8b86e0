/*
 * Binds traffic items to rows showing a thumbnail, a road name, a direction and a congestion
 * label. Thumbnails come from BitmapStore under a key built from the update time and the image
 * URL. On a miss, the key is marked pending and the IpHttpManager is asked to fetch the image, so
 * later binds of the same key send no second request. Rows are recycled through a
 * TrafficItemHolder kept in the view tag.
 */
package com.ixlavik.intelligenceportal.adapter.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.pronunciation.VoiceTrafficItemParse;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.BitmapStore;
import com.ixlavik.intelligenceportal.utils.TtsPlayer;

import java.util.List;

public final class TrafficListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<VoiceTrafficItemParse> items;
    private double ratio = 0.7;
    private IpHttpManager requester;

    public TrafficListAdapter(Context context, List<VoiceTrafficItemParse> list, IpHttpManager requester) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = list;
        this.requester = requester;
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int position) {
        // Unlike getItemId, which gives 0 for every row, getItem returns the actual entry.
        return this.items.get(position);
    }

    public final long getItemId(int position) {
        return 0;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        VoiceTrafficItemParse parse;
        TrafficItemHolder trafficItemHolder;
        if (convertView == null) {
            TrafficItemHolder newHolder = new TrafficItemHolder(this);
            convertView = this.inflater.inflate(R.layout.item_voice_traffic, null);
            newHolder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
            newHolder.roadName = (TextView) convertView.findViewById(R.id.roadName);
            newHolder.direction = (TextView) convertView.findViewById(R.id.direction);
            newHolder.congestion = (TextView) convertView.findViewById(R.id.congestion);
            convertView.setTag(newHolder);
            parse = this.items.get(position);
            trafficItemHolder = newHolder;
        } else {
            trafficItemHolder = (TrafficItemHolder) convertView.getTag();
            parse = this.items.get(position);
        }
        // The placeholder is set first so that a recycled row never shows the previous item's
        // bitmap while its own image is missing or still loading.
        trafficItemHolder.thumbnail.setImageResource(R.drawable.i_junjing);
        // An image is looked up only when the item has a non-null, non-empty picture path and a
        // non-null update time; otherwise the placeholder stays.
        if (!(parse.getPic() == null || parse.getPic().equals("") || parse.getUPDATETIME() == null)) {
            String picUrl = "http://zxnj.jtonline.cn/norvitia_app" + parse.getPic();
            String updateTime = parse.getUPDATETIME();
            // Cached images are keyed by update time followed by the image URL
            String cacheKey = new StringBuilder(String.valueOf(updateTime)).append(picUrl).toString();
            Bitmap bitmap = TtsPlayer.roundBitmap(BitmapStore.getImage(cacheKey));
            if (bitmap != null) {
                trafficItemHolder.thumbnail.setImageBitmap(bitmap);
            } else if (!BitmapStore.isPending(cacheKey)) {
                BitmapStore.markPending(cacheKey);
                this.requester.sendSearchImgRequest(picUrl, updateTime);
            }
        }
        trafficItemHolder.roadName.setText(parse.getROAD_NAME());
        trafficItemHolder.direction.setText(parse.getDIRECTION());
        CharSequence congLevel = parse.getCONG_LEVEL();
        // Code A maps to the first label, B to the second and C to the third; any other code gives
        // an empty label, and a null code throws NullPointerException here.
        if (congLevel.equals("A")) {
            congLevel = "拥堵";
        } else if (congLevel.equals("B")) {
            congLevel = "缓行";
        } else {
            congLevel = congLevel.equals("C") ? "一般" : "";
        }
        // The label is appended to a fixed prefix, so an unknown code still shows the prefix on
        // its own.
        trafficItemHolder.congestion.setText(new StringBuilder("路况等级:").append(congLevel).toString());
        return convertView;
    }
}

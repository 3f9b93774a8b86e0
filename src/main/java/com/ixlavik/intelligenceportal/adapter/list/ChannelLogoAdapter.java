/*
 * Shows a logo for each channel, chosen only by row position from ten bundled drawables. Each row
 * is newly inflated and tagged with its Channel, so a click handler can read the channel from the
 * view. A null list is replaced by an empty one.
 */
package com.ixlavik.intelligenceportal.adapter.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.family.tv.Channel;

import java.util.ArrayList;
import java.util.List;

public final class ChannelLogoAdapter extends BaseAdapter {

    LayoutInflater inflater;
    List<Channel> channels;

    public ChannelLogoAdapter(List<Channel> channels, LayoutInflater inflater) {
        if (channels == null) {
            channels = new ArrayList<Channel>();
        }
        this.channels = channels;
        this.inflater = inflater;
    }

    @Override
    public final int getCount() {
        return channels.size();
    }

    @Override
    public final Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final Channel channel = channels.get(position);
        // convertView is ignored, so no row keeps a previous row's image.
        View view = inflater.inflate(R.layout.family_channel_logo, null);
        view.setTag(channel);
        ImageView logo = (ImageView) view.findViewById(R.id.pic_1);
        // Positions 0 to 9 map to family_logo_0 through family_logo_9; position 10 and beyond
        // match no case and keep the layout's image.
        switch (position) {
        case 0:
            logo.setImageResource(R.drawable.family_logo_0);
            break;
        case 1:
            logo.setImageResource(R.drawable.family_logo_1);
            break;
        case 2:
            logo.setImageResource(R.drawable.family_logo_2);
            break;
        case 3:
            logo.setImageResource(R.drawable.family_logo_3);
            break;
        case 4:
            logo.setImageResource(R.drawable.family_logo_4);
            break;
        case 5:
            logo.setImageResource(R.drawable.family_logo_5);
            break;
        case 6:
            logo.setImageResource(R.drawable.family_logo_6);
            break;
        case 7:
            logo.setImageResource(R.drawable.family_logo_7);
            break;
        case 8:
            logo.setImageResource(R.drawable.family_logo_8);
            break;
        case 9:
            logo.setImageResource(R.drawable.family_logo_9);
            break;
        }
        return view;
    }

}

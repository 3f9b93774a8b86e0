/*
 * Lists TV channels with a keep checkbox, call sign, program name, start time and a play button.
 * The list field starts null, so setChannels must be called before the list is shown. One shared
 * click listener serves both controls and tells them apart by tag: the checkbox carries the row
 * position as an Integer and the button carries the channel number.
 */
package com.ixlavik.intelligenceportal.adapter.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.family.tv.Channel;

import java.util.ArrayList;
import java.util.List;

public final class ChannelListAdapter extends BaseAdapter {

    LayoutInflater inflater;
    List<Channel> channels;
    View.OnClickListener clickListener;

    public ChannelListAdapter(LayoutInflater inflater, View.OnClickListener clickListener) {
        this.inflater = inflater;
        this.clickListener = clickListener;
    }

    /**
     * Null becomes an empty list; the caller must still call notifyDataSetChanged to refresh the
     * rows.
     */
    public final void setChannels(List<Channel> channels) {
        if (channels == null) {
            channels = new ArrayList<Channel>();
        }
        this.channels = channels;
    }

    @Override
    public final int getCount() {
        // Throws NullPointerException if setChannels has not been called yet.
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
        Channel channel = channels.get(position);
        ChannelViewHolder holder;
        if (convertView != null) {
            holder = (ChannelViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.family_channel_item, null);
            holder = new ChannelViewHolder(this);
            holder.keepCheckBox = (CheckBox) convertView.findViewById(R.id.check_box);
            holder.callSignView = (TextView) convertView.findViewById(R.id.call_signal);
            holder.programNameView = (TextView) convertView.findViewById(R.id.programe_name);
            holder.startTimeView = (TextView) convertView.findViewById(R.id.start_time);
            holder.numberButton = (Button) convertView.findViewById(R.id.play_icon);
            convertView.setTag(holder);
        }
        // Tags are set on every bind so a recycled row carries this row's position and number, not
        // the old ones.
        holder.keepCheckBox.setTag(Integer.valueOf(position));
        holder.numberButton.setTag(channel.getCHANNEL_NUMBER());
        // set data in view
        holder.keepCheckBox.setChecked("0".equals(channel.getIskeep()));
        holder.callSignView.setText(channel.getCALL_SIGN());
        // A 19-character time in the form yyyy-MM-dd HH:mm:ss is cut to HH:mm: the space is at
        // index 10, so the call is substring(11, 16). Other lengths leave the view's text
        // unchanged.
        if (channel.getSTART_TIME().length() == 19) {
            holder.startTimeView.setText(channel.getSTART_TIME().substring(
                    channel.getSTART_TIME().indexOf(" ") + 1, channel.getSTART_TIME().length() - 3));
        }
        holder.programNameView.setText(channel.getPROGRAM_NAME());
        // add listener
        holder.keepCheckBox.setOnClickListener(clickListener);
        holder.numberButton.setOnClickListener(clickListener);
        return convertView;
    }

}

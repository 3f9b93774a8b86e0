/*
 * Binds a list of CloudCabEntity records to list rows, each showing an arrival time and a pickup
 * notice built from the entity's terminal address and terminal name. getView inflates
 * cloudcab_item only for a new row. It caches the row's two TextViews in a CloudCabViewHolder
 * stored as the view's tag, and refills them through that holder when the list passes back a
 * recycled view. getItem returns null and item ids are the positions.
 */
package com.ixlavik.intelligenceportal.cloudcab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.city.cloudcab.CloudCabEntity;

import java.util.List;

/**
 * CloudCabAdapter
 */
public final class CloudCabAdapter extends BaseAdapter {

    private Context context;

    private List<CloudCabEntity> cloudCabs;

    /**
     * The caller's list is kept by reference, not copied, so getCount and getView always read its
     * current contents.
     */
    public CloudCabAdapter(Context context, List<CloudCabEntity> cloudCabs) {
        this.context = context;
        this.cloudCabs = cloudCabs;
    }

    @Override
    public int getCount() {
        return cloudCabs.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CloudCabViewHolder viewHolder;

        if (convertView == null) {

            viewHolder = new CloudCabViewHolder(this);

            convertView = LayoutInflater.from(context).inflate(R.layout.cloudcab_item, null);

            viewHolder.arriveTimeText = (TextView) convertView.findViewById(R.id.tv_cloudcab_item_arrivetime);

            viewHolder.messageText = (TextView) convertView.findViewById(R.id.tv_matrix_item_name);

            convertView.setTag(viewHolder);

        } else {

            viewHolder = (CloudCabViewHolder) convertView.getTag();
        }

        viewHolder.arriveTimeText.setText(cloudCabs.get(position).getArrivetime());

        // The entity at position is read three times; a null address or name appears as the text
        // "null" through string concatenation.
        String message = "客户您好，您的快件已经投递到" + cloudCabs.get(position).getTerminaladdress() + "的" + cloudCabs.get(position).getTerminalname() + "机柜，请您及时领取。";
        viewHolder.messageText.setText(message);

        return convertView;
    }
}

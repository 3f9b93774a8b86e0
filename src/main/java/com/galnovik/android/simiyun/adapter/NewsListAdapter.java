/*
 * Shows TransferTask entries as rows with the file name and its modified time, formatted by
 * DeviceFileUtils.formatSlashDateTime. NewsPagerAdapter holds one of these per page and sets it on
 * that page's ListView. The constructor takes the list reference as given, and setItems swaps it
 * without notifying, so callers must call notifyDataSetChanged after changing data. Rows are
 * recycled through a NewsViewHolder stored in the view tag.
 */
package com.galnovik.android.simiyun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.util.DeviceFileUtils;

import java.util.List;

public final class NewsListAdapter extends BaseAdapter
{
    private List<TransferTask> items;
    
    private LayoutInflater inflater;
    
    private Context context;
    
    @Override
    public Object getItem(int index)
    {
        return getEntry(index);
    }
    
    /**
     * items must be non-null, since getCount calls size() on it directly.
     */
    public NewsListAdapter(Context context, List<TransferTask> items)
    {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }
    
    @Override
    public int getCount()
    {
        return items.size();
    }
    
    public TransferTask getEntry(int index)
    {
        return items.get(index);
    }
    
    @Override
    public long getItemId(int index)
    {
        // Every row reports id 0.
        return 0;
    }
    
    public void setItems(List<TransferTask> items)
    {
        this.items = items;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        NewsViewHolder holder;
        // The item is read before the view is built, so an out-of-range position throws before any
        // inflation.
        TransferTask item = items.get(position);
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.lw_main_activity_pager_list_news_item, parent, false);
            holder = new NewsViewHolder();
            convertView.setTag(holder);
            holder.timeView = (TextView)convertView.findViewById(R.id.tvListTime);
            holder.titleView = (TextView)convertView.findViewById(R.id.tvListTitle);
            holder.thumbView = (ImageView)convertView.findViewById(R.id.lw_list_img);
        }
        else
        {
        	holder = (NewsViewHolder)convertView.getTag();
        }
        // Only positions 0 and 1 are drawn selected, setting the first two rows apart.
        holder.thumbView.setSelected(position > 1 ? false : true);
        holder.titleView.setSelected(position > 1 ? false : true);
        holder.titleView.setText(item.getFileName());
        // Text is reset on every bind so a recycled row never keeps the previous entry's time.
        holder.timeView.setText(DeviceFileUtils.formatSlashDateTime(item.getModifiedTime()));       
        return convertView;
    }
    
}

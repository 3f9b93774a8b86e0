/*
 * List adapter for SMS backup records, each row showing update time, count and device name next to
 * a delete button. Records are added one at a time and removed by signature. getView tags each
 * delete button with its row position, so the single shared delete listener can tell which record
 * was clicked.
 */
package com.galnovik.android.simiyun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.e.api.service.device.FileItem;
import com.galnovik.android.simiyun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 短信记录适配器
 * 
 */
public final class SmsRecordAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Null until the first addRecord; getCount treats null as an empty list.
     */
    private List<FileItem> records;
    // 删除按钮监听
    private View.OnClickListener deleteListener;

    public SmsRecordAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        records = null;
    }

    /**
     * The listener is attached only when a row is inflated, so it must be set before rows are
     * first created; recycled rows keep the listener they got.
     */
    public void setDeleteListener(View.OnClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Does not notify the list; callers refresh it after adding.
     */
    public void addRecord(FileItem record) {
        if (records == null) {
            records = new ArrayList<FileItem>();
        }
        records.add(record);
    }

    /**
     * Removes every record whose signature equals the given one ignoring case: with signatures A,
     * b, a, removing a leaves only b. The same list instance is refilled.
     */
    public void removeRecord(FileItem record) {
        if (records != null) {
            List<FileItem> list = new ArrayList<FileItem>();
            for (FileItem item : records) {
                if (!item.signature.equalsIgnoreCase(record.signature)) {
                    list.add(item);
                }
            }
            records.clear();
            records.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }

    public FileItem getRecord(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FileItem data = records.get(position);

        SmsViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lw_sms_record_item, parent, false);

            holder = new SmsViewHolder();
            convertView.setTag(holder);

            holder.timestamp = (TextView) convertView.findViewById(R.id.sms_timestamp);
            holder.size = (TextView) convertView.findViewById(R.id.sms_size);
            holder.model = (TextView) convertView.findViewById(R.id.sms_model);
            holder.deleteButton = convertView.findViewById(R.id.sms_delete);
            holder.deleteButton.setOnClickListener(deleteListener);
        } else {
            holder = (SmsViewHolder) convertView.getTag();
        }
        // Reset on every bind because a recycled row may now show a different position.
        holder.deleteButton.setTag(position);
        holder.timestamp.setText(data.updateTime);
        holder.size.setText(String.valueOf(data.count));
        holder.model.setText(data.deviceName);
        return convertView;
    }

}

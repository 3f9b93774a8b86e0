/*
 * Lists reservations, showing for each one the name and ID number of the patient entity nested
 * inside it. Rows are recycled through a ReservationViewHolder kept in each row's tag.
 */
package com.ixlavik.intelligenceportal.reservation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationEntity;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationYuYueEntity;

import java.util.List;

/**
 * 预约适配器<br/>
 */
public final class ReservationYuYueAdapter extends BaseAdapter {

    /**
     * 信息列表
     */
    private final List<ReservationYuYueEntity> items;

    /**
     * 上下文
     */
    private final Context context;

    /**
     * 构造函数。<br/>
     * 
     * @param context 上下文
     * @param items 信息列表
     */
    public ReservationYuYueAdapter(Context context, List<ReservationYuYueEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // items must be non-null, since its size is read directly.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; every position yields null.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReservationViewHolder holder = null;
        // 首次创建列表项视图
        if (convertView == null) {
            holder = new ReservationViewHolder(this);
            // With a null parent, the root's layout parameters from the XML are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.mls_yuyue_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.mls_yuayu_name);
            holder.numberView = (TextView) convertView.findViewById(R.id.mls_yuyue_value);
            // 打上视图持有者标记
            convertView.setTag(holder);
        }
        // 复用视图时从标记取回视图持有者
        else {
            holder = (ReservationViewHolder) convertView.getTag();
        }

        // Each bind overwrites both cached text views, so no value from a recycled row remains.
        ReservationEntity r = items.get(position).getReservationEntity();
        holder.nameView.setText(r.getName());
        holder.numberView.setText(r.getiDNum());
        return convertView;
    }
}

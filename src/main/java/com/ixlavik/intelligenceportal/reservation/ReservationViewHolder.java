/*
 * Caches the name and ID-number views of one reservation row, so ReservationYuYueAdapter can
 * rebind recycled rows without new lookups.
 */
package com.ixlavik.intelligenceportal.reservation;

import android.widget.TextView;

/**
 * 预约信息栏绑定<br/>
 */
final class ReservationViewHolder {

    /**  预约适配器  **/
    final ReservationYuYueAdapter adapter;
    /** 名称 */
    TextView nameView;

    /** 证件号码 */
    TextView numberView;

    /**
     * 构造器。<br/>
     * 
     * @param adapter 预约适配器
     */
    ReservationViewHolder(ReservationYuYueAdapter adapter) {
        this.adapter = adapter;
    }
}

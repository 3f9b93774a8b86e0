/*
 * Caches the name view of one district row, so DistrictAdapter can rebind recycled rows without
 * another lookup.
 */
package com.ixlavik.intelligenceportal.school;

import android.widget.TextView;

/**
 * 区域信息绑定<br/>
 */
final class DistrictViewHolder {
    
    /** 数据适配器 */
    final DistrictAdapter adapter;
    
    /** 显示名称 */
    TextView nameView;
    
    /**
     * 构造器。<br/>
     * @param adapter 数据适配器
     */
    DistrictViewHolder(DistrictAdapter adapter) {
        this.adapter = adapter;
    }
}

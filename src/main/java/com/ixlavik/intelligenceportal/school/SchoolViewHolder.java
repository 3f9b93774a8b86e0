package com.ixlavik.intelligenceportal.school;

import android.widget.TextView;

/**
 * 学校信息绑定<br/>
 */
final class SchoolViewHolder {
    
    /** 数据适配器 */
    final SchoolAdapter adapter;
    
    /** 学校名称 */
    TextView nameView;
    
    /**
     * 构造器。<br/>
     * @param adapter 数据适配器
     */
    SchoolViewHolder(SchoolAdapter adapter) {
        // The holder keeps a reference to its adapter along with the name view of one row.
        this.adapter = adapter;
    }
}

/*
 * Holds the cached child views of one worker row; WorkerAdapter fills it once per inflated row and
 * stores it in the row's tag.
 */
package com.ixlavik.intelligenceportal.adapter2;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Fields are package-visible, so WorkerAdapter assigns them directly after inflating.
 */
final class WorkerViewHolder {
    
	/** 数据适配器 */
    final WorkerAdapter adapter;
    
    /** 显示家政工姓名 */
    TextView nameView;
    
    /** 显示家政工照片 */
    ImageView photoView;
    
    /** 显示家政工编号 */
    TextView idView;
    
    /** 第一个联系电话按钮 */
    TextView firstCallView;
    
    /** 第二个联系电话按钮 */
    TextView secondCallView;
    
    /** 显示家政工服务时间 */
    TextView weekdaysView;
    
    /** 显示家政工服务地址 */
    TextView addressView;
    
    /**
     * 构造器。<br/>
     * @param adapter 数据适配器
     */
    WorkerViewHolder(WorkerAdapter adapter) {
        this.adapter = adapter;
    }
    
}

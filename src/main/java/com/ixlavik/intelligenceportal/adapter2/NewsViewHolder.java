/*
 * Caches the child views of one community post row, so a recycled row can be rebound without
 * repeated view lookups; CommunityNewsAdapter stores it in the row's tag.
 */
package com.ixlavik.intelligenceportal.adapter2;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 消息列表嵌套的视图<br/>
 * 
 */
final class NewsViewHolder {
	
	/** 数据源 */
	final CommunityNewsAdapter adapter;
    
	/** 显示用户头像 */
	ImageView photoView;
    
	/** 显示用户名称 */
    TextView nameView;
    
    /** 显示时间 */
    TextView timeView;
    
    /** 消息内容 */
    TextView contentView;
    
    /** 转播 */
    RelativeLayout forwardView;
    
    /** 访问次数 */
    RelativeLayout visitView;
    
    /**
     * 构造器。<br/>
     * @param adapter 数据源
     */
    NewsViewHolder(CommunityNewsAdapter adapter) {
        this.adapter = adapter;
    }
}

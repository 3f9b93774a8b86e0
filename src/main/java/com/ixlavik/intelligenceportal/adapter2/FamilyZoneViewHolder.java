package com.ixlavik.intelligenceportal.adapter2;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * @功能: 区域绑定类
 */
final class FamilyZoneViewHolder {
	/** 数据适配器 */
	final FamilyZoneAdapter adapter;
	/** 区域名称 */
	TextView nameView;
	/** 单个内容 **/
	RelativeLayout itemView;

  /**
   * 构造器
   * @param adapter 数据适配器
   */
	FamilyZoneViewHolder(FamilyZoneAdapter adapter){
		 // The holder keeps a reference to its adapter along with the row's name and container
		 // views.
		 this.adapter = adapter;
	}
}

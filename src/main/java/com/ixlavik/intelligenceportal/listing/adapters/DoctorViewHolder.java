/*
 * Caches one doctor row's photo, name, department and service views. DoctorAdapter finds them only
 * when it first inflates a row.
 */
package com.ixlavik.intelligenceportal.listing.adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 
 * 类描述：医生适配器中的控件
 * 
 * 
 */
final class DoctorViewHolder {

	/**
	 * 图片
	 */
	ImageView pictureView;
	
	/**
	 * 姓名
	 */
	TextView nameView;

	/**
	 * 科室
	 */
	TextView departmentView;

	/**
	 * 服务范围
	 */
	TextView serviceView;

	final DoctorAdapter owner;

	DoctorViewHolder(DoctorAdapter owner) {
		this.owner = owner;
	}
}

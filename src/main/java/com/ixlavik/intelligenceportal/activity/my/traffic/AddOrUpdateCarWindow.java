/*
 * Bottom popup with two choices, add a car or update the car list, shown over a translucent
 * backdrop. getInstance keeps one window per host Activity. The add option opens CarAddActivity.
 * The update option casts the host to CarListActivity and calls setList("1"), so it works only
 * when shown from that screen. A release above the content area dismisses the window.
 */
package com.ixlavik.intelligenceportal.activity.my.traffic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixlavik.intelligenceportal.R;

public class AddOrUpdateCarWindow extends PopupWindow {
	View mMenuView;
	/**
	 * The window is reused while getInstance is called with the same Activity; a call with a
	 * different Activity replaces it with a window bound to that Activity and its listeners.
	 */
	private static AddOrUpdateCarWindow uniqueInstance = null;

	public static AddOrUpdateCarWindow getInstance(Activity context) {
		if (uniqueInstance == null || uniqueInstance.mMenuView.getContext() != context) {
			uniqueInstance = new AddOrUpdateCarWindow(context);
		}
		return uniqueInstance;
	}

	public AddOrUpdateCarWindow(final Activity act) {
		super(act);
		LayoutInflater inflater = (LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.change_car, null);
		View ouiDiaLayout = mMenuView.findViewById(R.id.oui_layout);
		LinearLayout addView = (LinearLayout) mMenuView
				.findViewById(R.id.add_view);
		LinearLayout updateView = (LinearLayout) mMenuView
				.findViewById(R.id.update_view);
		// 取消按钮
		ouiDiaLayout.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				dismiss();
			}
		});
		// 添加
		addView.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				dismiss();
				Intent intent = new Intent();
				intent.setClass(act, CarAddActivity.class);
				act.startActivity(intent);
			}
		});
		// 更新
		updateView.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				dismiss();
				// Throws ClassCastException if the window was created for any Activity other than
				// CarListActivity.
				CarListActivity carListActivity = (CarListActivity) act;
				carListActivity.setList("1");
			}
		});
		// 设置弹出窗口的View
		this.setContentView(mMenuView);
		// 设置弹出窗口的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置弹出窗口的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗口可点击
		this.setFocusable(true);
		// 设置弹出窗口动画效果
		this.setAnimationStyle(R.style.ouiStyle);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);

		// 设置 popupWindow弹出窗口 可触摸
		// 触摸位置在弹出窗口外 隐藏弹出窗口
		mMenuView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// The content layout's top and the event's y are both measured in mMenuView
				// coordinates. With a content top of 600, releasing at y 300 dismisses the window,
				// while releasing at 700 does not.
				int height = mMenuView.findViewById(R.id.oui_content_layout)
						.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes every touch on the root view, not just the release.
				return true;
			}
		});
	}
}

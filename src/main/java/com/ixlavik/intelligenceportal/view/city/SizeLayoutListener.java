/*
 * One-shot layout callback: it unregisters itself, stores the owner's measured size in
 * HotClickView's static viewHeight and viewWidth, then calls initScale and initTranslate on
 * owner.content.
 */
package com.ixlavik.intelligenceportal.view.city;

import android.view.ViewTreeObserver;

/**
 * 视图的宽高监听
 * 
 */
final class SizeLayoutListener implements
		ViewTreeObserver.OnGlobalLayoutListener {

	final HotClickView owner;

	SizeLayoutListener(HotClickView view) {
		owner = view;
	}

	public void onGlobalLayout() {
		// 移除监听
		owner.getViewTreeObserver().removeGlobalOnLayoutListener(this);

		// 获取显示区域的宽高
		HotClickView.viewHeight = owner.getHeight();
		HotClickView.viewWidth = owner.getWidth();

		owner.initScale(owner.content);
		owner.initTranslate(owner.content);
	}
}

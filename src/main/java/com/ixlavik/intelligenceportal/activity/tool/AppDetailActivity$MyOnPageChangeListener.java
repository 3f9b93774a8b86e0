package com.ixlavik.intelligenceportal.activity.tool;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Viewpager的滑动事件监听
 */
public class AppDetailActivity$MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
	final AppDetailActivity activity;
	int one;

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	public AppDetailActivity$MyOnPageChangeListener(AppDetailActivity activity) {
		super();
		this.activity = activity;
		// 设置平移的距离
		one = activity.offset * 2 + activity.bmpW;// 页卡1 -> 页卡2 偏移量

	}

	@Override
	public void onPageSelected(int arg0) {

		Animation animation = null;
		switch (arg0) {
		case 0:

			animation = new TranslateAnimation(one, 0, 0, 0);
			break;
		case 1:

			// Coming from page 0, the cursor slides from the first tab's offset. Otherwise it is
			// already at the second tab and stays there.
			if (activity.currIndex == 0) {
				animation = new TranslateAnimation(activity.offset, one, 0, 0);
			} else {
				animation = new TranslateAnimation(one, one, 0, 0);
			}
			break;
		// Any page other than 0 or 1 leaves the animation null, so the setFillAfter call below
		// would throw.
		default:
			break;
		}
		// 记录当前标签项
		activity.currIndex = arg0;
		// 设置动画
		animation.setFillAfter(true);// 图片停在动画结束位置
		animation.setDuration(300);
		activity.cursor.startAnimation(animation);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

}

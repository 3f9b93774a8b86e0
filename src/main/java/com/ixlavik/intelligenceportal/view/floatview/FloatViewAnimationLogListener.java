/*
 * Animation listener that only writes start and repeat events to standard output; its end callback
 * is empty.
 */
package com.ixlavik.intelligenceportal.view.floatview;

import android.view.animation.Animation;

final class FloatViewAnimationLogListener implements Animation.AnimationListener {
	final FloatView floatView;

	/**
	 * 构造函数
	 * @param floatView0
	 *            FloatView
	 */
	FloatViewAnimationLogListener(final FloatView floatView0) {
		this.floatView = floatView0;
	}

	@Override
	public final void onAnimationRepeat(final Animation animation) {
		System.out.println("-->>-onAnimationRepeat-");

	}

	@Override
	public final void onAnimationStart(final Animation animation) {
		System.out.println("-->>-onAnimationStart-");

	}

	/**
	 * Nothing happens when the animation ends, so any follow-up step has to be started somewhere
	 * else.
	 */
	@Override
	public final void onAnimationEnd(final Animation animation) {
	}
}

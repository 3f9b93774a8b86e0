package com.ixlavik.intelligenceportal.view.floatview;

import android.view.animation.Animation;

/**
 * End of the panel's opening animation: the panel is open (panelState 2), so the button takes
 * touches again (a tap collapses the panel) and is not dragged.
 */
final class ShowAnimationListener implements Animation.AnimationListener {
	final FloatView floatView;

	ShowAnimationListener(final FloatView floatView0) {
		this.floatView = floatView0;
	}

	@Override
	public final void onAnimationStart(final Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public final void onAnimationEnd(final Animation animation) {
		// The state changes only when the animation ends, so touches during the animation still
		// see the previous state.
		floatView.panelState = 2;
	}
}

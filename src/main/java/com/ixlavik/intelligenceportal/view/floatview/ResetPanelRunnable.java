/*
 * Runnable that FloatView posts 200 ms after starting the panel's hide animation. It hides the
 * panel, restores the button's normal background, resets panelState to 1 so touches are handled
 * again, and requests a redraw.
 */
package com.ixlavik.intelligenceportal.view.floatview;

import android.view.View;

import com.ixlavik.intelligenceportal.R;

final class ResetPanelRunnable implements Runnable {
  final FloatView floatView;

  ResetPanelRunnable(FloatView view) {
    floatView = view;
  }

  @Override
  public final void run() {
    this.floatView.panel.setVisibility(View.INVISIBLE);
    this.floatView.setBackgroundResource(R.drawable.float_center_button);
    this.floatView.panelState = 1;
    this.floatView.postInvalidate();

    System.out.println("-->>-onAnimationEnd-");
  }
}

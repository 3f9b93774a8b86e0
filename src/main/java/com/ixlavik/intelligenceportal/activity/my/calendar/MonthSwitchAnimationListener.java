/*
 * Completes a month switch in CalendarActivity once its animation ends. The page move named by
 * strTRMove is applied when isTRMove is set, and the grid is then rebuilt.
 */
package com.ixlavik.intelligenceportal.activity.my.calendar;

import android.view.animation.Animation;

/**
 * Runs after a month-switch animation to move the calendar and rebuild the grid.
 */
class MonthSwitchAnimationListener implements android.view.animation.Animation.AnimationListener {
    final CalendarActivity activity;

    MonthSwitchAnimationListener(CalendarActivity calendaractivity) {
        activity = calendaractivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (activity.isTRMove) {
            // Only "next" and "pre" move the page; any other strTRMove value moves nothing but the
            // grid is still rebuilt.
            if (activity.strTRMove.equals("next"))
                activity.setNextViewItem();
            else if (activity.strTRMove.equals("pre"))
                activity.setPrevViewItem();
        }
        // isTRMove false skips one page move, then is reset so later animations move again.
        if (!activity.isTRMove)
            activity.isTRMove = true;
        activity.CreateGirdView();
    }
}

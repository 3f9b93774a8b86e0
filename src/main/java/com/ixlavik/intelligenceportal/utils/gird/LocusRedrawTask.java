/*
 * Timer job that resets a LocusPassWordView, then calls postInvalidate, which may be called from
 * the timer thread.
 */
package com.ixlavik.intelligenceportal.utils.gird;

import java.util.TimerTask;

final class LocusRedrawTask extends TimerTask
{
    final LocusPassWordView view;

    LocusRedrawTask(LocusPassWordView view)
    {
        this.view = view;
    }

    @Override
    public final void run()
    {
        view.reset();
        view.postInvalidate();
    }
}

/*
 * Runnable that, whenever it is run, calls checkLoginAndRoute on the ShareActivity passed to its
 * constructor.
 */
package com.galnovik.android.simiyun.activity;

final class ShareRouteRunnable implements Runnable
{
    final ShareActivity activity;
    
    ShareRouteRunnable(final ShareActivity shareActivity)
    {
        activity = shareActivity;
    }
    
    @Override
    public final void run()
    {
        activity.checkLoginAndRoute();
    }
    
}

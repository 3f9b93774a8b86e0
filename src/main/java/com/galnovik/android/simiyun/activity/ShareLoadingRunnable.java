/*
 * Runnable that, whenever it is run, calls showLoadingAndStart on the ShareActivity passed to its
 * constructor.
 */
package com.galnovik.android.simiyun.activity;

final class ShareLoadingRunnable implements Runnable
{
    final ShareActivity activity;
    
    ShareLoadingRunnable(final ShareActivity shareActivity)
    {
        activity = shareActivity;
    }
    
    @Override
    public final void run()
    {
        activity.showLoadingAndStart();
    }
    
}

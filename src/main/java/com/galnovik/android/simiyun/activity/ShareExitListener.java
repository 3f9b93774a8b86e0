/*
 * Dialog click listener that finishes the ShareActivity it was built with; the dialog and the
 * pressed button are ignored, so any button it is set on closes that screen.
 */
package com.galnovik.android.simiyun.activity;

import android.content.DialogInterface;

final class ShareExitListener implements DialogInterface.OnClickListener
{
    final ShareActivity activity;
    
    ShareExitListener(final ShareActivity shareActivity)
    {
        activity = shareActivity;
    }
    
    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        activity.finish();
    }
    
}

/*
 * Gets the delete confirmation message and removes the checked beacons when arg1 is 1.
 */
package net.dortero.njsp.activity;

import android.os.Handler;
import android.os.Message;

final class DeleteResultHandler extends Handler {
    final DetectorActivity activity;

    DeleteResultHandler(DetectorActivity a)
    {
        activity = a;        
    }

    @Override
    public final void handleMessage(Message msg)
    {
        if (msg.arg1 == 1)
        {
            DetectorActivity.deleteChecked(activity);
        }
        // After it handles one message, deleteHandler is a plain Handler, so later messages sent
        // through it do not reach this object.
        DetectorActivity.deleteHandler = new Handler();
    }
}

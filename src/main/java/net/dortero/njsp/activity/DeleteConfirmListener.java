/*
 * Positive button of the delete confirmation dialog: it sends arg1 = 1 through
 * DetectorActivity.deleteHandler and then closes the dialog.
 */
package net.dortero.njsp.activity;

import android.content.DialogInterface;
import android.os.Message;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DetectorActivity activity;

    DeleteConfirmListener(DetectorActivity a)
    {
        activity = a;    
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Message confirmMsg = new Message();
        // 1 is the value DeleteResultHandler reads as a confirmed delete.
        confirmMsg.arg1 = 1;
        DetectorActivity.deleteHandler.sendMessage(confirmMsg);
        dialog.dismiss();
    }
}

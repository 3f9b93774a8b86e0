/*
 * Enters delete mode on the detector list, the reverse of CancelEditListener. It swaps edit for
 * cancel, disables the detector bar, shows the operation bar and sets the adapter's deleteMode.
 */
package net.dortero.njsp.activity;

import android.view.View;

final class EditModeListener implements View.OnClickListener {
    final DetectorActivity activity;

    EditModeListener(DetectorActivity a)
    {
        activity = a;        
    }

    @Override
    public final void onClick(View v) {
        activity.editButton.setVisibility(View.GONE);
        activity.cancelButton.setVisibility(View.VISIBLE);
        activity.detectorBar.setEnabled(false);
        activity.operationBar.setVisibility(View.VISIBLE);
        activity.adapter.deleteMode = true;
    }
}

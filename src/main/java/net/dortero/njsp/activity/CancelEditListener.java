/*
 * Leaves delete mode on the detector list when clicked. It puts back the edit button, hides cancel
 * and the operation bar, re-enables the detector bar and clears the adapter's checks.
 */
package net.dortero.njsp.activity;

import android.view.View;

import java.util.HashMap;

final class CancelEditListener implements View.OnClickListener {
    final DetectorActivity activity;

    CancelEditListener(DetectorActivity a)
    {
        activity = a;        
    }

    @Override
    public final void onClick(View v) {

        activity.editButton.setVisibility(View.VISIBLE);
        activity.cancelButton.setVisibility(View.GONE);
        activity.detectorBar.setEnabled(true);
        activity.operationBar.setVisibility(View.GONE);
        activity.adapter.deleteMode = false;
        // An empty map drops every checked row, and notifyDataSetChanged redraws the rows without
        // their check marks.
        activity.adapter.setCheckedPositions(new HashMap<Integer, Integer>());
        activity.adapter.notifyDataSetChanged();
    }
}

/*
 * Routes any click on its view to DetectorActivity.hideList with the stored activity, ignoring
 * which view was clicked.
 */
package net.dortero.njsp.activity;

import android.view.View;

/**
 * Forwards clicks to the detector activity.
 */
final class DetectorSecondaryActionListener implements View.OnClickListener {
    final DetectorActivity activity;

    DetectorSecondaryActionListener(DetectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DetectorActivity.hideList(activity);
    }
}

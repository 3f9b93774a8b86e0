/*
 * Routes any click on its view to DetectorActivity.confirmDelete with the stored activity; the
 * clicked view is not passed on.
 */
package net.dortero.njsp.activity;

import android.view.View;

/**
 * Forwards clicks to the detector activity.
 */
final class DetectorTertiaryActionListener implements View.OnClickListener {
    final DetectorActivity activity;

    DetectorTertiaryActionListener(DetectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DetectorActivity.confirmDelete(activity);
    }
}

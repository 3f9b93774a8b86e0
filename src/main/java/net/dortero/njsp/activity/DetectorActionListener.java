/*
 * Routes any click on its view to DetectorActivity.showList with the stored activity, ignoring
 * which view was clicked.
 */
package net.dortero.njsp.activity;

import android.view.View;

/**
 * Forwards clicks to the detector activity.
 */
final class DetectorActionListener implements View.OnClickListener {
    final DetectorActivity activity;

    DetectorActionListener(DetectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DetectorActivity.showList(activity);
    }
}

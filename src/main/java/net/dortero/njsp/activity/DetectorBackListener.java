/*
 * Back button on the detector list: a click finishes DetectorActivity.
 */
package net.dortero.njsp.activity;

import android.view.View;

final class DetectorBackListener implements View.OnClickListener {
    final DetectorActivity activity;

    DetectorBackListener(DetectorActivity a)
    {
        activity = a;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}

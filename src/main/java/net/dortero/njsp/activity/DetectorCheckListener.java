/*
 * Hands each checked-state change to DetectorActivity.checkAll with the stored activity and the
 * new state; the button itself is not passed on.
 */
package net.dortero.njsp.activity;

import android.widget.CompoundButton;

/**
 * Passes the new checked state to the detector activity.
 */
final class DetectorCheckListener implements CompoundButton.OnCheckedChangeListener {
    final DetectorActivity activity;

    DetectorCheckListener(DetectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton authSwitch, boolean onOff) {
        DetectorActivity.checkAll(activity, onOff);
    }
}

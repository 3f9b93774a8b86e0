/*
 * Click listener that passes the click to the static DetectorActivity.showList for its activity.
 */
package net.dortero.njsp.activity;

import android.view.View;

final class ShowListListener implements View.OnClickListener {
    final DetectorActivity activity;

    ShowListListener(DetectorActivity a)
    {
        activity = a;        
    }

    @Override
    public final void onClick(View v) {
        DetectorActivity.showList(activity);
    }
}

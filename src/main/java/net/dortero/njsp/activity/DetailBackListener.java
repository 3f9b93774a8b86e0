/*
 * Back button on the detail screen: a click finishes DetailActivity.
 */
package net.dortero.njsp.activity;

import android.view.View;

final class DetailBackListener implements View.OnClickListener {
    final DetailActivity activity;

    DetailBackListener(DetailActivity a)
    {
        activity = a;        
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}

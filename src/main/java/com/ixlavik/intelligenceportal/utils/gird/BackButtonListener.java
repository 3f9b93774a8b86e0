/*
 * Click handler that closes the owning SetGirdPasswordActivity by calling finish on it, whatever
 * view was clicked.
 */
package com.ixlavik.intelligenceportal.utils.gird;

import android.view.View;

final class BackButtonListener implements View.OnClickListener {
    final SetGirdPasswordActivity activity;

    BackButtonListener(SetGirdPasswordActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        activity.finish();
    }
}

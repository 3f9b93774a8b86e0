/*
 * Restarts pattern setup. It hides the reset button, restores the subtitle, and sets attempts to 0
 * so PasswordSetupListener treats the next drawing as the first. It also sets all three indicator
 * groups back to "0".
 */
package com.ixlavik.intelligenceportal.utils.gird;

import android.view.View;

final class ResetGestureListener implements View.OnClickListener {
    final SetGirdPasswordActivity activity;

    ResetGestureListener(SetGirdPasswordActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.resetLayout.setVisibility(View.GONE);
        // The longer security prompt appears when modifyFlag is null or empty; any other value
        // gets the short prompt.
        if ((activity.modifyFlag == null) || ("".equals(activity.modifyFlag)))
        {
            activity.subtitleText.setText("为了您的信息安全，请绘制解锁图案");
        }
        else
        {
            activity.subtitleText.setText("绘制解锁图案");
        }
        activity.attempts = 0;
        activity.firstGroup = new String[] { "0", "0", "0" };
        activity.secondGroup = new String[] { "0", "0", "0" };
        activity.thirdGroup = new String[] { "0", "0", "0" };
        activity.firstCircle.setStates(activity.firstGroup);
        activity.secondCircle.setStates(activity.secondGroup);
        activity.thirdCircle.setStates(activity.thirdGroup);
    }
}

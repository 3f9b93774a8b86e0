/*
 * Runs two-step pattern setup on SetGirdPasswordActivity, using its attempts counter as the step.
 * The first drawing is kept and shown in three indicator circles, and the second must match it. A
 * match is sent through the activity's request object only when the network is up.
 * ResetGestureListener returns attempts to zero.
 */
package com.ixlavik.intelligenceportal.utils.gird;

import android.view.View;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.utils.NetworkUtil;

import java.util.HashMap;

final class PasswordSetupListener implements PasswordInputCallback {
    final SetGirdPasswordActivity activity;

    PasswordSetupListener(SetGirdPasswordActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onPasswordInput(String password)
    {
        if (activity.attempts == 0)
        {
            activity.pendingPassword = password;
            activity.attempts = activity.attempts + 1;
            // Fills the first, second and third groups from the drawn points before the circles
            // read them.
            SetGirdPasswordActivity.markDrawnPoints(activity, password);
            activity.firstCircle.setStates(activity.firstGroup);
            activity.secondCircle.setStates(activity.secondGroup);
            activity.thirdCircle.setStates(activity.thirdGroup);
            activity.patternView.clearPattern();
            activity.showToast("请确认图案");
            activity.subtitleText.setText("再次绘制解锁图案");
            activity.resetLayout.setVisibility(View.VISIBLE);
        }
        else if (1 == activity.attempts)
        {
            activity.password = password;
            if (activity.pendingPassword.equals(activity.password))
            {
                activity.patternView.clearPattern();
                // passwordSet records whether the network was available, not whether saving
                // succeeded.
                activity.passwordSet = NetworkUtil.isNetworkAvailable(activity);
                if (activity.passwordSet)
                {
                	if ((activity.mPopupDialog != null) && (!activity.mPopupDialog.isShowing()))
                	{
                		activity.mPopupDialog.show();
                	}
                	HashMap map = new HashMap();
                    map.put("squared", password);
                    activity.request.httpRequest(4129, map);
                }
                else
                {
                    Toast.makeText(activity, "网络未连接", Toast.LENGTH_LONG).show();
                }
            }
            else
            {
                // A mismatch leaves attempts at 1, so the next drawing is compared with the same
                // first pattern.
                activity.showToast("两次手势不一致");
                activity.patternView.clearPattern();
            }
        }
    }
}

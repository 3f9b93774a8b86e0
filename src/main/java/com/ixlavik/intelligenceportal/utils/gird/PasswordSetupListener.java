package com.ixlavik.intelligenceportal.utils.gird;

import android.view.View;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.utils.NetworkUtil;

import java.util.HashMap;

/**
 * Two-step setup: step 0 records the first drawing, step 1 confirms it and submits.
 */
final class PasswordSetupListener implements PasswordInputCallback {
    final SetGirdPasswordActivity activity;

    PasswordSetupListener(SetGirdPasswordActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onPasswordInput(String password)
    {
        if (activity.step == 0)
        {
            activity.firstPassword = password;
            // Advancing the step before updating the views means the next input is treated as
            // confirmation.
            activity.step = activity.step + 1;
            // The row previews show the first pattern so the user can redraw the same shape.
            activity.fillRows(password);
            activity.firstRowView.setValues(activity.firstRow);
            activity.secondRowView.setValues(activity.secondRow);
            activity.thirdRowView.setValues(activity.thirdRow);
            activity.lockView.clearPattern();
            activity.showMessage("请确认图案");
            activity.tipText.setText("再次绘制解锁图案");
            activity.resetButton.setVisibility(View.VISIBLE);
        }
        else if (1 == activity.step)
        {
            activity.secondPassword = password;
            // A mismatch keeps step at 1, so the user retries confirmation without redrawing the
            // first pattern.
            if (activity.firstPassword.equals(activity.secondPassword))
            {
                activity.lockView.clearPattern();
                activity.networkAvailable = NetworkUtil.isNetworkAvailable(activity);
                if (activity.networkAvailable)
                {
                	// Shows the progress dialog only once; a second confirm while it is open does
                	// not stack it.
                	if ((activity.mPopupDialog != null) && (!activity.mPopupDialog.isShowing()))
                	{
                		activity.mPopupDialog.show();
                	}
                	HashMap map = new HashMap();
                    map.put("squared", password);
                    // The pattern is sent under key "squared" with request code 4129; its response
                    // is handled by the activity.
                    activity.httpManager.httpRequest(4129, map);
                }
                else
                {
                    // Offline, nothing is saved and step stays 1, so the user must redraw to
                    // retry.
                    Toast.makeText(activity, "网络未连接", Toast.LENGTH_LONG).show();
                }
            }
            else
            {
                activity.showMessage("两次手势不一致");
                activity.lockView.clearPattern();
            }
        }
    }
}

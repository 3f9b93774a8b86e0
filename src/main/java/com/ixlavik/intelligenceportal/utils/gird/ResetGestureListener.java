package com.ixlavik.intelligenceportal.utils.gird;

import android.view.View;

/**
 * Restarts setup from the first drawing, discarding the recorded pattern preview.
 */
final class ResetGestureListener implements View.OnClickListener {
    final SetGirdPasswordActivity activity;

    ResetGestureListener(SetGirdPasswordActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.resetButton.setVisibility(View.GONE);
        // The prompt differs depending on whether a gesture password already exists.
        if ((activity.existingPassword == null) || ("".equals(activity.existingPassword)))
        {
            activity.tipText.setText("为了您的信息安全，请绘制解锁图案");
        }
        else
        {
            activity.tipText.setText("绘制解锁图案");
        }
        activity.step = 0;
        // Each row preview is three "0" cells, clearing the highlighted pattern.
        activity.firstRow = new String[] { "0", "0", "0" };
        activity.secondRow = new String[] { "0", "0", "0" };
        activity.thirdRow = new String[] { "0", "0", "0" };
        activity.firstRowView.setValues(activity.firstRow);
        activity.secondRowView.setValues(activity.secondRow);
        activity.thirdRowView.setValues(activity.thirdRow);
    }
}

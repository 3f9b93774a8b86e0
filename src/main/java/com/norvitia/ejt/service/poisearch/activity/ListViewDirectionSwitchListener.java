/*
 * Click handler for the list view. It shows the fragment's progress dialog, then flips the
 * fragment's busDirection between 1 and 2 and asks blController for the buses on the same bus name
 * in the new direction.
 */
package com.norvitia.ejt.service.poisearch.activity;

import android.view.View;

class ListViewDirectionSwitchListener implements android.view.View.OnClickListener
{

    ListViewDirectionSwitchListener(ListViewFragment Fragment)
    {
        this.fragment=Fragment;
    }

    /**
     * Toggles busDirection between 1 and 2 and re-queries the line in the new direction. Any other
     * value does nothing, yet the dialog is still shown.
     */
    public void onClick(View view)
    {
        if (fragment.pd != null)
            fragment.pd.show();
        switch (fragment.busDirection)
        {
        default:
            return;

        case 2:
            fragment.busDirection = 1;
            // The direction goes to the controller as a string, so switching from 2 sends "1".
            fragment.blController.queryBusNumByBusline(fragment.nBusline.getBusname(), (new StringBuilder(String.valueOf(fragment.busDirection))).toString());
            return;

        case 1:
            fragment.busDirection = 2;
            fragment.blController.queryBusNumByBusline(fragment.nBusline.getBusname(), (new StringBuilder(String.valueOf(fragment.busDirection))).toString());
            break;
        }
    }

/**
 * busDirection is read and rewritten here. pd, blController and nBusline are only read.
 */
final ListViewFragment fragment;
}

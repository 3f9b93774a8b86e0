/*
 * Walks the fragment's bls line list by index. For each row currently shown in lv_list, it hands a
 * fresh SetNearestBus the index and that row's distance TextView, so each row gets its own lookup.
 */
package com.norvitia.ejt.service.poisearch.activity;

import android.view.View;
import android.widget.TextView;

import com.norvitia.ejt.R;

/**
 * For each visible row, starts a nearest-bus distance lookup and writes the result into that row's
 * distance view.
 */
class NearestBusDistanceRunnable implements Runnable
{

    NearestBusDistanceRunnable(ListViewFragment Fragment)
    {
        this.fragment=Fragment;
    }

    public void run()
    {
        // Row i maps to child i minus the first visible position. With position 5 shown first, i =
        // 7 reads child 2, and i below 5 gives a negative index, which getChildAt answers with
        // null.
        for (int i = 0; i < fragment.bls.size(); i++)
        {
            // A new helper per row keeps each pending result tied to its own view.
            SetNearestBus setnearestbus = new SetNearestBus(fragment);
            TextView textview = null;
            // getChildAt counts only rows currently laid out. Rows that are off screen return null
            // and are skipped.
            View view = fragment.lv_list.getChildAt(i - fragment.lv_list.getFirstVisiblePosition());
            if (view != null)
                textview = (TextView)view.findViewById(R.id.tv_distance_bus);
            if (textview != null)
                setnearestbus.getDistance(i, textview);
        }

    }

final ListViewFragment fragment;
}

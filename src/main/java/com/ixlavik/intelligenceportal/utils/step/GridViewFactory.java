/*
 * Inflates layout_step, sets up its GridView with spanCount columns, and binds a GridAdapter over
 * a GridData built from the arguments. The grid is disabled, so it only displays progress. The
 * whole inflated frame is returned, not just the GridView, ready for the caller to add to its
 * layout.
 */
package com.ixlavik.intelligenceportal.utils.step;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.ixlavik.intelligenceportal.R;

/**
 * GridView工厂
 */
public final class GridViewFactory {

    /**
     * 构造步骤View
     * @param context
     * @param spanCount
     * @param currentIndex
     * @param labels
     * @return
     */
    public static View createGridView(Context context, int spanCount, int currentIndex, String[] labels) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View gridViewFrame = inflater.inflate(R.layout.layout_step, null);
        GridView gridView = (GridView) gridViewFrame.findViewById(R.id.step_view);
        gridView.setEnabled(false);
        gridView.setNumColumns(spanCount);

        // currentIndex is handed to GridData, and GridAdapter highlights the row at
        // getCurrentStep() minus one.
        GridData data = new GridData(spanCount, currentIndex, labels);
        gridView.setAdapter(new GridAdapter(context, data));

        return gridViewFrame;
    }
}

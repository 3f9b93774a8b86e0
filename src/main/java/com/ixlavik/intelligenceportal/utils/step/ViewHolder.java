/*
 * Caches the four child views of a step row, so GridAdapter can rebind a recycled row without
 * looking the views up again.
 */
package com.ixlavik.intelligenceportal.utils.step;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class ViewHolder {
    final GridAdapter adapter;

    ViewHolder(GridAdapter adapter) {
        this.adapter = adapter;
    }

    RelativeLayout dividerTop;
    RelativeLayout dividerBottom;
    TextView indexText;
    TextView labelText;
}

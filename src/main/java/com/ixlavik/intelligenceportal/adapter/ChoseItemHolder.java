/*
 * Caches one choice row's label and container views so ChoseListAdapter looks them up only once.
 */
package com.ixlavik.intelligenceportal.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class ChoseItemHolder {
    LinearLayout container;
    TextView label;
    final ChoseListAdapter adapter;

    ChoseItemHolder(ChoseListAdapter choseListAdapter) {
        this.adapter = choseListAdapter;
    }
}

/*
 * Holds the controls of one channel row; ChannelListAdapter stores it as the row view's tag and
 * reads it back when the row is recycled.
 */
package com.ixlavik.intelligenceportal.adapter.list;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

final class ChannelViewHolder {

    final ChannelListAdapter adapter;
    CheckBox keepCheckBox;
    TextView callSignView;
    TextView programNameView;
    TextView startTimeView;
    Button numberButton;

    ChannelViewHolder(ChannelListAdapter adapter) {
        this.adapter = adapter;
    }

}

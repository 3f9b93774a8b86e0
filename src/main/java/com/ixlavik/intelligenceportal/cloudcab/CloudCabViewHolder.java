/*
 * Holds the two TextViews of one cloudcab_item row so CloudCabAdapter can refill them without
 * looking them up again.
 */
package com.ixlavik.intelligenceportal.cloudcab;

import android.widget.TextView;

final class CloudCabViewHolder {
    final CloudCabAdapter adapter;
    CloudCabViewHolder(CloudCabAdapter adapter) {
        this.adapter = adapter;
    }

	TextView arriveTimeText;

	TextView messageText;
}

/*
 * Caches an SMS record row's three text views and delete button for SmsRecordAdapter.
 */
package com.galnovik.android.simiyun.adapter;

import android.view.View;
import android.widget.TextView;

final class SmsViewHolder {

    TextView timestamp;
    TextView size;
    TextView model;
    View deleteButton;

    SmsViewHolder() {
    }

}

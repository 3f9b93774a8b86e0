/*
 * Caches a server row's title and checkbox views for ServerChooseAdapter.
 */
package com.galnovik.android.simiyun.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

final class ServerViewHolder {

    TextView title;
    CheckBox checkBox;

    ServerViewHolder() {
    }

}

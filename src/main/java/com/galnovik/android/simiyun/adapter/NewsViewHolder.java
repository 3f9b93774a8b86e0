package com.galnovik.android.simiyun.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the title, time and thumbnail views of one news row.
 */
final class NewsViewHolder
{
    TextView titleView;
    
    TextView timeView;

    ImageView thumbView;
}

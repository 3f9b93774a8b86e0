/*
 * Caches a backup grid cell's rounded photo view and check icon for PhotoBackupAdapter.
 */
package com.galnovik.android.simiyun.adapter;

import android.widget.ImageView;

import com.galnovik.android.simiyun.widget.RoundedImageView;

final class PhotoViewHolder {

    RoundedImageView photo;
    ImageView check;

    PhotoViewHolder() {
    }

}

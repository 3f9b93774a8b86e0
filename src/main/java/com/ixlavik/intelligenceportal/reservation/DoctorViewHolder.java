/*
 * Caches the child views of one selected_doctor_item row for DoctorFavAdapter. The adapter fills
 * the fields once on inflation and stores the holder in the row's tag.
 */
package com.ixlavik.intelligenceportal.reservation;

import android.widget.ImageView;
import android.widget.TextView;

final class DoctorViewHolder {

    ImageView avatarView;

    ImageView checkView;

    ImageView deleteView;

    TextView nameView;

    TextView hospitalView;

    TextView departmentView;

    TextView titleView;

    final DoctorFavAdapter adapter;

    DoctorViewHolder(DoctorFavAdapter adapter) {
        this.adapter = adapter;
    }

}

/*
 * Opens ResHosDetailActivity for the hospital captured when its row was bound. It passes the
 * entity under the key "ReservationHospitalEntity" and starts the screen from the adapter's
 * context.
 */
package com.ixlavik.intelligenceportal.reservation;

import android.content.Intent;
import android.view.View;

import com.ixlavik.intelligenceportal.activity.city.reservation.ResHosDetailActivity;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationHospitalEntity;

final class HospitalClickListener implements View.OnClickListener {

    final HospitalListAdapter adapter;

    private final ReservationHospitalEntity hospital;

    HospitalClickListener(HospitalListAdapter adapter,
            ReservationHospitalEntity hospital) {
        this.adapter = adapter;
        this.hospital = hospital;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.adapter.context,
                ResHosDetailActivity.class);
        intent.putExtra("ReservationHospitalEntity", this.hospital);

        this.adapter.context.startActivity(intent);
    }
}

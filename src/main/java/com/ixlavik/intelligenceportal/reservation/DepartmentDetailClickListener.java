/*
 * Opens ResOfficeDetailActivity for the department captured when its row was bound, passing the
 * entity as an extra under the key "ReservationDepartEntity".
 */
package com.ixlavik.intelligenceportal.reservation;

import android.content.Intent;
import android.view.View;

import com.ixlavik.intelligenceportal.activity.city.reservation.ResOfficeDetailActivity;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationDepartEntity;

final class DepartmentDetailClickListener implements View.OnClickListener {

    final DepartmentAdapter adapter;

    private final ReservationDepartEntity depart;

    DepartmentDetailClickListener(DepartmentAdapter adapter,
            ReservationDepartEntity depart) {
        this.adapter = adapter;
        this.depart = depart;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.adapter.activity,
                ResOfficeDetailActivity.class);
        // The detail screen has to read the entity back under this exact key, so the string must
        // match on both sides.
        intent.putExtra("ReservationDepartEntity", this.depart);

        this.adapter.activity.startActivity(intent);
    }
}

/*
 * Handles a tap on a favourite doctor's remove icon in DoctorFavAdapter by showing a delete
 * confirmation dialog on the adapter's activity. Its primary callback is a
 * DoctorDeleteConfirmListener carrying the row position and the doctor's id. Both were fixed when
 * the row was bound, so a later change to the list without a rebind leaves them pointing at the
 * old row.
 */
package com.ixlavik.intelligenceportal.reservation;

import android.view.View;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.components.ConfirmTipDialog;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationDoctorEntity;

final class DoctorDeleteClickListener implements View.OnClickListener {

	final DoctorFavAdapter adapter;

	private final int position;

	private final ReservationDoctorEntity doctor;

	DoctorDeleteClickListener(DoctorFavAdapter adapter,
	        ReservationDoctorEntity doctor, int position) {
		this.adapter = adapter;
		this.doctor = doctor;
		this.position = position;

	}

	@Override
	public final void onClick(View v) {

		ConfirmTipDialog dialog = ConfirmTipDialog.newInstance("提示", "是否确认删除？",
		        "取 消", this.adapter.activity.getResources().getString(
		                R.string.confirm));

		dialog.show(this.adapter.activity.getSupportFragmentManager(), "");

		dialog.setPrimaryCallback(new DoctorDeleteConfirmListener(
		        this.adapter, position, this.doctor.getDoctorID()));

	}
}

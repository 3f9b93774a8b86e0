/*
 * Handles a tap on a department row's remove icon by showing a delete confirmation dialog on the
 * adapter's activity. The dialog's primary callback is a DepartmentDeleteConfirmListener carrying
 * the row position and the department id. Both values were fixed when the row was bound, so they
 * stay valid only while the list is unchanged since that bind.
 */
package com.ixlavik.intelligenceportal.reservation;

import android.view.View;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.components.ConfirmTipDialog;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationDepartEntity;

final class DepartmentDeleteClickListener implements View.OnClickListener {

    final DepartmentAdapter adapter;

    private final int position;

    private final ReservationDepartEntity depart;

    DepartmentDeleteClickListener(DepartmentAdapter adapter,
            ReservationDepartEntity depart, int position) {
        this.adapter = adapter;
        this.depart = depart;
        this.position = position;

    }

    @Override
    public final void onClick(View v) {

        ConfirmTipDialog dialog = ConfirmTipDialog.newInstance("提示", "是否确认删除？",
                "取 消", this.adapter.activity.getResources().getString(
                        R.string.confirm));

        dialog.show(this.adapter.activity.getSupportFragmentManager(), "");

        dialog.setPrimaryCallback(new DepartmentDeleteConfirmListener(
                this.adapter, position, this.depart.getDepartmentID()));

    }
}

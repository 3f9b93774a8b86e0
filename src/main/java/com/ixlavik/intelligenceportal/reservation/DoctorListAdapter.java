/*
 * Binds doctors to rows of the filterable base list. Name and title are always shown; hospital and
 * department are shown only when the adapter was built with showDetails. The flag is fixed at
 * construction, and the one-argument constructor leaves details hidden.
 */
package com.ixlavik.intelligenceportal.reservation;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationDoctorEntity;

/**
 * 预约挂号-医生列表适配器
 */
public final class DoctorListAdapter extends ReservationArrayAdapter<ReservationDoctorEntity> {

    private boolean showDetails = false;

    @Override
    public final View getItemView(int position, ReservationDoctorEntity item,
            View convertView) {

        TextView nameView = (TextView) convertView.findViewById(R.id.name);
        TextView titleView = (TextView) convertView.findViewById(R.id.title);

        nameView.setText(item.getDoctorName());
        titleView.setText(item.getPrincipalShip());

        // Visibility of the detail block is set in both branches because convertView may be a
        // recycled row. Hospital and department text is written only when the block is shown.
        if (showDetails) {
            convertView.findViewById(R.id.hospital_layout).setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.hospital)).setText(item.getHospitalName());
            ((TextView) convertView.findViewById(R.id.department)).setText(item
                    .getDepartmentName());
        } else {
            convertView.findViewById(R.id.hospital_layout).setVisibility(View.GONE);
        }

        return convertView;
    }

    public DoctorListAdapter(Context context, boolean showDetails) {
        super(context, R.layout.reservation_doctor_list_item);
        this.showDetails = showDetails;
    }

    public DoctorListAdapter(Context context) {
        this(context, false);
    }

}

/*
 * Lists saved doctors with their name, hospital, department and title. A DoctorViewHolder is
 * stored in each row's tag so recycled rows skip the view lookups. In delete mode each row shows a
 * remove icon instead of its check icon. Tapping the remove icon goes through
 * DoctorDeleteClickListener and then DoctorDeleteConfirmListener. Those listeners use the activity
 * and requestHelper fields and write the row's index into selectedPosition.
 */
package com.ixlavik.intelligenceportal.reservation;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationDoctorEntity;
import com.ixlavik.intelligenceportal.net.IpHttpManager;

import java.util.List;

public final class DoctorFavAdapter extends BaseAdapter {

	/**
	 * Not copied; the adapter reads the caller's list directly, so the caller's changes appear
	 * after notifyDataSetChanged.
	 */
	private final List<ReservationDoctorEntity> doctors;

	final BaseActivity activity;

	final IpHttpManager requestHelper;

	/**
	 * Index of the row whose delete request was sent last; it stays 0 until the first confirm.
	 */
	int selectedPosition;

	private boolean deleteable = false;

	public DoctorFavAdapter(BaseActivity activity,
	        List<ReservationDoctorEntity> doctors, IpHttpManager requestHelper) {
		this.activity = activity;
		this.doctors = doctors;
		this.deleteable = false;
        this.requestHelper = requestHelper;
	}

	@Override
	public final int getCount() {
		return doctors.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		DoctorViewHolder holder;
		// A null convertView means there is no row to recycle. The layout is then inflated and its
		// child views are cached in a new holder. Otherwise the holder is taken back from the tag
		// set here.
		if (convertView == null) {
			holder = new DoctorViewHolder(this);
			convertView = LayoutInflater.from(this.activity).inflate(
			        R.layout.selected_doctor_item, null);
			holder.avatarView = (ImageView) convertView
			        .findViewById(R.id.avatar);
			holder.checkView = (ImageView) convertView
			        .findViewById(R.id.item_icon);
			holder.deleteView = (ImageView) convertView
			        .findViewById(R.id.remove_select);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.hospitalView = (TextView) convertView
			        .findViewById(R.id.hospital);
			holder.departmentView = (TextView) convertView
			        .findViewById(R.id.department);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (DoctorViewHolder) convertView.getTag();
		}

		ReservationDoctorEntity doctor = this.doctors.get(position);
		holder.nameView.setText(doctor.getDoctorName());
		holder.hospitalView.setText(doctor.getHospitalName());
		holder.departmentView.setText(doctor.getDepartmentName());
		holder.titleView.setText(doctor.getPrincipalShip());

		// Both branches set both icons, so a recycled row matches the current mode.
		if (this.deleteable) {
		    holder.checkView.setVisibility(View.GONE);
            holder.deleteView.setVisibility(View.VISIBLE);
        } else {
            holder.checkView.setVisibility(View.VISIBLE);
            holder.deleteView.setVisibility(View.GONE);
        }

		// setOnClickListener replaces the recycled row's old listener, so the remove icon always
		// refers to the doctor now bound.
		holder.deleteView.setOnClickListener(new DoctorDeleteClickListener(
		        this, doctor, position));

		return convertView;
	}

	public final int getSelectedPosition() {
		return this.selectedPosition;
	}

    public final void setDeleteable(boolean deleteable) {
        Log.v("ResDocFavAdapter", "setDeleteable(deleteable=" + deleteable
                + ")");
        this.deleteable = deleteable;
        // Sends every visible row through getView again so the icons switch.
        notifyDataSetChanged();
    }

    public final boolean isDeleteable() {
        Log.v("ResDocFavAdapter", "getDeleteable()");
        return this.deleteable;
    }
}

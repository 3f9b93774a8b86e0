/*
 * Shows hospitals by name in ih_cellview_listitem rows, caching each row's name text and logo
 * image in a HospitalViewHolder kept in the row's tag. Only the logo image is wired: tapping it
 * opens that hospital's detail screen through HospitalClickListener. The hospital list is used as
 * passed in, not copied.
 */
package com.ixlavik.intelligenceportal.reservation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationHospitalEntity;

import java.util.List;

public final class HospitalListAdapter extends BaseAdapter {

	/**
	 * Package-private so HospitalClickListener can start the detail activity from it.
	 */
	final Context context;

	private final List<ReservationHospitalEntity> hospitals;

	public HospitalListAdapter(Context context,
	        List<ReservationHospitalEntity> hospitals) {
		this.context = context;
		this.hospitals = hospitals;
	}

	@Override
	public final int getCount() {
		return this.hospitals.size();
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
		HospitalViewHolder holder;
		// Views are inflated and cached only when no recycled row is offered; a recycled row
		// brings its holder in the tag.
		if (convertView == null) {
			holder = new HospitalViewHolder(this);
			convertView = LayoutInflater.from(this.context).inflate(
			        R.layout.ih_cellview_listitem, null);
			holder.nameView = (TextView) convertView
			        .findViewById(R.id.textView1);
			holder.logoView = (ImageView) convertView
			        .findViewById(R.id.show_icon);
			convertView.setTag(holder);
		} else {
			holder = (HospitalViewHolder) convertView.getTag();
		}

		ReservationHospitalEntity hospital = this.hospitals.get(position);
		holder.nameView.setText(hospital.getHospitalName());

		// A new listener per bind overwrites the recycled row's old one, so the logo always opens
		// the hospital now shown.
		holder.logoView.setOnClickListener(new HospitalClickListener(this,
		        hospital));

		return convertView;
	}
}

/*
 * Shows a finished booking from a ReservationYuYueEntity extra: the reservation number and verify
 * code, plus hospital, doctor and time when present. Both buttons close the screen, and "see more"
 * first opens the record detail with the same entity.
 */
package com.ixlavik.intelligenceportal.activity.city.reservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationDoctorHaoEntity;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationYuYueEntity;

/**
 * 预约成功: shows the booking that request 2608 made; its detail opens ResRecordDetailsActivity.
 */
public class ResSuccessActivity extends BaseActivity implements View.OnClickListener {

	private ReservationYuYueEntity yuYue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.res_success);
		yuYue = (ReservationYuYueEntity) getIntent().getSerializableExtra("ReservationYuYueEntity");
		// The number and code come from the entity itself, so they still show when this schedule
		// part is null.
		ReservationDoctorHaoEntity hao = yuYue.getReservationDoctorHaoEntity();
		((TextView) findViewById(R.id.tv_reservation_info_reservationno)).setText(yuYue.getReserveCode());
		((TextView) findViewById(R.id.tv_reservation_info_yanzhenghao)).setText(yuYue.getVerifyCode());
		if (hao != null) {
			((TextView) findViewById(R.id.tv_reservation_info_hospitalname)).setText(hao.getHospitalName());
			((TextView) findViewById(R.id.tv_reservation_info_doctorname)).setText(hao.getDoctorName());
			((TextView) findViewById(R.id.tv_reservation_info_yuyuetime)).setText(hao.getScheduleDate() + " " + hao.getScheduleTime());
		}
		findViewById(R.id.res_left_back).setOnClickListener(this);
		findViewById(R.id.seemore).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.seemore) {
			Intent intent = new Intent(this, ResRecordDetailsActivity.class);
			intent.putExtra(ResRecordDetailsActivity.INTENT_EXTRA_SERIALIZABLE_YUYUEENTITY, yuYue);
			startActivity(intent);
		}
		// Runs after either button, so leaving through "see more" also removes this screen from
		// the back stack.
		finish();
	}
}

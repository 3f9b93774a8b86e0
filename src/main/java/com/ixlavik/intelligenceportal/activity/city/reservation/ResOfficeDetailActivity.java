/*
 * Shows the details of one department passed in by the launching Intent: hospital and department
 * name, two count fields and an introduction. All fields are filled once in initRes, and the only
 * interaction is the back button, which finishes the activity.
 */
package com.ixlavik.intelligenceportal.activity.city.reservation;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationDepartEntity;

public class ResOfficeDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout btn_left;
	private TextView text_title, text_officename, text_opennum, text_leftnum,
			text_officeintroduce;
	/**
	 * Comes from the "ReservationDepartEntity" extra; initRes reads it without a null check, so a
	 * launch without that extra fails.
	 */
	private ReservationDepartEntity reservationDepartEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resofficedetail);
		reservationDepartEntity = (ReservationDepartEntity) getIntent()
				.getSerializableExtra("ReservationDepartEntity");
		initRes();
	}

	private void initRes() {
		btn_left = (RelativeLayout) findViewById(R.id.btnLeftLayout);
		text_title = (TextView) findViewById(R.id.title);
		text_title.setText(getResources().getString(R.string.restitle));
		text_officename = (TextView) findViewById(R.id.text_officename);
		text_opennum = (TextView) findViewById(R.id.text_opennum);
		text_leftnum = (TextView) findViewById(R.id.text_leftnum);
		text_officeintroduce = (TextView) findViewById(R.id.text_officeintroduce);
		text_officename.setText(reservationDepartEntity.getHospitalName()+" - "+reservationDepartEntity.getDepartmentName());
		text_opennum.setText(reservationDepartEntity.getTotal());
		text_leftnum.setText(reservationDepartEntity.getAvailable());
		String temp= reservationDepartEntity.getDepartmentIntro();
		// A null or empty introduction is replaced with fixed placeholder text, so the field is
		// never left blank.
		if(temp != null&&!"".equals(temp)){
			text_officeintroduce.setText(temp);
		}else{
			text_officeintroduce.setText("暂无简介！");
		}
		
		btn_left.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btnLeftLayout:
			finish();
			break;
		}
	}
}

/*
 * Shows the my-reservations screen with two tappable rows, one leading to a hospital screen and
 * one to a doctor search screen. initRes, called from onCreateView, binds both rows to this
 * fragment's onClick, which picks the activity to start by view id.
 */
package com.ixlavik.intelligenceportal.activity.city.reservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixlavik.intelligenceportal.BaseFragment;
import com.ixlavik.intelligenceportal.R;

/**
 * 我的预约
 */
public class ResMyFragement extends BaseFragment implements View.OnClickListener {
	/**
	 * Holds getActivity() cast to ResMainActivity and is used as the Intent context; hosting the
	 * fragment in any other activity makes that cast fail.
	 */
	private ResMainActivity mActivity;
	private RelativeLayout relate_hos, relate_doctor;

	public static ResMyFragement newInstance() {
		return new ResMyFragement();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.resmymain, null);
		mActivity = (ResMainActivity) getActivity();
		initRes(view);
		return view;
	}

	private void initRes(View view) {
		relate_hos = (RelativeLayout) view.findViewById(R.id.relate_hos);
		relate_doctor = (RelativeLayout) view.findViewById(R.id.relate_doctor);
		relate_hos.setOnClickListener(this);
		relate_doctor.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relate_hos:
			Intent intent_MySortHos = new Intent(mActivity,
					ResHostopialActivity.class);
			startActivity(intent_MySortHos);
			break;
		case R.id.relate_doctor:

			Intent intent_MySortDoctor = new Intent(mActivity,
					ResSearchDoctorActivity.class);
			startActivity(intent_MySortDoctor);
			break;
			

		}
	}
}

/*
 * Shows the patients bound to the logged-in ID number and hands the tapped one back to the caller.
 * onCreate wires a ResPatientSelectAdapter to the list and sends request type 2607 with the user's
 * ID number. onPostHandle refills the adapter from the ReservationList result. A tap marks the
 * row, puts the entity in the result intent and finishes with RESULT_OK, so the caller must start
 * this screen for a result.
 */
package com.ixlavik.intelligenceportal.activity.city.reservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationEntity;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationList;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.reservation.ResPatientSelectAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 选择就诊人: lists the patients bound to the account (request 2607); the chosen one goes back to
 * ResDocAndPatInfoActivity under "ReservationEntity".
 */
public class ResChoicePatientActivity extends BaseActivity {

	private ResPatientSelectAdapter mListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.res_choicepatient);
		findViewById(R.id.res_left_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView list = (ListView) findViewById(R.id.list_res_patient);
		mListAdapter = new ResPatientSelectAdapter(this);
		list.setAdapter(mListAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mListAdapter.setSelectedPosition(position);
				Intent data = new Intent();
				// The caller reads this key in onActivityResult; the cast assumes every adapter
				// item is a ReservationEntity.
				data.putExtra("ReservationEntity", (ReservationEntity) mListAdapter.getItem(position));
				setResult(RESULT_OK, data);
				finish();
			}
		});
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("idNumber", IpApplication.getInstance().getIdNumber());
		new IpHttpManager(this, mHandler, this).httpRequest(2607, map);
	}

	@Override
	protected void onPostHandle(int what, Object obj, boolean success, int code, String msg) {
		super.onPostHandle(what, obj, success, code, msg);
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		if (success && what == 2607) {
			// Cleared before adding so a repeated response does not duplicate rows; an empty
			// result leaves an empty list with no toast.
			mListAdapter.clear();
			mListAdapter.addAll(((ReservationList) obj).getReservationList());
		} else if (!success && msg != null && !"".equals(msg)) {
			Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
		}
	}
}

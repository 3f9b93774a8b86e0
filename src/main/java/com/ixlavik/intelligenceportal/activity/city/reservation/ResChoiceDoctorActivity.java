/*
 * Lists the doctors of one department and opens the time choice for a tapped doctor. The
 * department arrives as a serializable extra, and its hospital code and department ID drive
 * request type 2605. That request asks for the first page of up to 100 doctors with no name
 * filter. onPostHandle hides the dialog and fills the DoctorListAdapter from the
 * ReservationDoctorList result. The click handler reads the doctor back from the same adapter by
 * position.
 */
package com.ixlavik.intelligenceportal.activity.city.reservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationDepartEntity;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationDoctorList;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.reservation.DoctorListAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 科室医生列表: the doctors of the department chosen in ResOfficeActivity or ResOfficeFavActivity;
 * a doctor opens the choice of a time.
 */
public class ResChoiceDoctorActivity extends BaseActivity {

	/**
	 * Callers must put the department under this exact key, since onCreate reads no other extra.
	 */
	static final String INTENT_EXTRA_SERIALIZABLE_DEPARTENTITY = "ResChoicePatientActivity.INTENT_EXTRA_SERIALIZABLE.DEPARTENTITY";

	private DoctorListAdapter mListAdapter;

	private ReservationDepartEntity depart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.res_choicedoctor);
		// The extra is required: the title and the request parameters below both read from it.
		depart = (ReservationDepartEntity) getIntent().getSerializableExtra(INTENT_EXTRA_SERIALIZABLE_DEPARTENTITY);
		((TextView) findViewById(R.id.text_title)).setText(depart.getDepartmentName());
		findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView list = (ListView) findViewById(R.id.list_searchresult);
		mListAdapter = new DoctorListAdapter(this, false);
		list.setAdapter(mListAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ResChoiceDoctorActivity.this, ResChoiceTimeActivity.class);
				// The tapped adapter item is passed on under the time screen's own key constant.
				intent.putExtra(ResChoiceTimeActivity.INTENT_EXTRA_SERIALIZABLE_DOCTORENTITY, mListAdapter.getItem(position));
				startActivity(intent);
			}
		});
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("hospitalCode", depart.getHospitalCode());
		params.put("departmentID", depart.getDepartmentID());
		params.put("doctorName", "");
		// Only one page is ever requested here: index 1 with pageSize 100.
		params.put("index", 1);
		params.put("pageSize", 100);
		new IpHttpManager(this, mHandler, this).httpRequest(2605, params);
	}

	@Override
	protected void onPostHandle(int requestType, Object obj, boolean isSuccess, int errorCode, String errorMsg) {
		super.onPostHandle(requestType, obj, isSuccess, errorCode, errorMsg);
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		if (isSuccess && requestType == 2605) {
			// Cleared first so a repeated result replaces the rows instead of appending; the cast
			// assumes the 2605 result is a ReservationDoctorList.
			mListAdapter.clear();
			mListAdapter.addAll(((ReservationDoctorList) obj).getReservationDoctorList());
			// An empty list still counts as success, so its toast lives here and not in the error
			// branch.
			if (mListAdapter.getCount() == 0) {
				Toast.makeText(this, getResources().getString(R.string.noresdata), Toast.LENGTH_LONG).show();
			}
		} else if (!isSuccess && errorMsg != null && !"".equals(errorMsg)) {
			Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
		}
	}
}

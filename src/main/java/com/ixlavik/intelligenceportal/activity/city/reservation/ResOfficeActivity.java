/*
 * Lists the departments of one hospital page by page and opens the doctor-choice screen for a
 * tapped department. onCreate reads the hospital entity from the launching Intent, builds the
 * views and requests the first page, and each later page is requested from the footer button.
 * Requests go out through IpHttpManager with code 2604; the reply arrives in onPostHandle, which
 * passes it to setData to append rows and decide whether the footer button stays visible.
 */
package com.ixlavik.intelligenceportal.activity.city.reservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.reservation.DepartmentAdapter;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationDepartEntity;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationDepartList;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationHospitalEntity;
import com.ixlavik.intelligenceportal.net.IpHttpManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResOfficeActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private TextView text_title, text_office;
	private RelativeLayout btn_left, bt;
	private ListView listoffice;
	private View moreView;
	private IpHttpManager http;
	/**
	 * Read from the "ReservationHospitalEntity" extra in onCreate and dereferenced in initRes and
	 * in every page request, so the caller must supply it or the screen fails at start-up.
	 */
	private ReservationHospitalEntity reservationHospitalEntity;
	DepartmentAdapter resOfficeAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resoffice);
		http = new IpHttpManager(this, mHandler, this);
		reservationHospitalEntity = (ReservationHospitalEntity) getIntent()
				.getSerializableExtra("ReservationHospitalEntity");
		initRes();
		sendQueryHospitalDepart(0);
	}

	private void initRes() {
		btn_left = (RelativeLayout) findViewById(R.id.btnLeftLayout);
		text_title = (TextView) findViewById(R.id.title);
		text_title.setText(getResources().getString(R.string.restitle));
		text_office = (TextView) findViewById(R.id.text_hostopial);
		listoffice = (ListView) findViewById(R.id.list_hostopial);
		moreView = getLayoutInflater().inflate(R.layout.xlistview_footer,
				null);
		bt = (RelativeLayout) moreView
				.findViewById(R.id.activity_search_more_title_bt);
		// The footer's more button stays hidden until setData receives a full page of ten rows.
		bt.setVisibility(View.GONE);
		text_office.setText(reservationHospitalEntity.getHospitalName()
				+ " - 选择科室");
		bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The adapter's current row count is the skip value, so after one full page of 10
				// rows the next call asks for index 2.
				sendQueryHospitalDepart(resOfficeAdapter.getCount());

			}
		});
		btn_left.setOnClickListener(this);
		listoffice.setOnItemClickListener(this);
		listoffice.addFooterView(moreView);
		resOfficeAdapter = new DepartmentAdapter(ResOfficeActivity.this, http);
		listoffice.setAdapter(resOfficeAdapter);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.list_hostopial:
			Intent intent_doctor = new Intent(ResOfficeActivity.this,
					ResChoiceDoctorActivity.class);
			// The extra key must match the one ResChoiceDoctorActivity reads; the adapter item is
			// passed as a Serializable extra.
			intent_doctor
					.putExtra(
							"ResChoicePatientActivity.INTENT_EXTRA_SERIALIZABLE.DEPARTENTITY",
							resOfficeAdapter
									.getItem(position));
			startActivity(intent_doctor);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLeftLayout:
			finish();
			break;
		}
	}

	final void sendQueryHospitalDepart(int skip) {
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		Map<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("hospitalCode",
				reservationHospitalEntity.getHospitalCode());
		// Turns the number of rows already loaded into a 1-based page number for pages of 10: skip
		// 0 gives (0+1)/10+1 = 1, skip 10 gives 11/10+1 = 2, skip 20 gives 3.
		mParams.put("index", (skip + 1) / 10 + 1);
		mParams.put("pageSize", 10);
		http.httpRequest(2604,
				mParams);
	}

	@Override
	protected void onPostHandle(int what, Object obj, boolean success,
			int errorcode, String msg) {
		super.onPostHandle(what, obj, success, errorcode, msg);
		// The progress dialog shown by sendQueryHospitalDepart is dismissed for every response,
		// success or failure, before the result is handled.
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		// Only a successful 2604 reply reaches setData; a failure shows the server message as a
		// long toast when that message is not empty.
		if (success) {
			switch (what) {

			case 2604:

				setData(obj);

				break;
			default:
				break;
			}
		} else if (!"".equals(msg)) {
			Toast.makeText(ResOfficeActivity.this, msg, Toast.LENGTH_LONG)
					.show();
		}
	}

	private void setData(Object obj) {
		ReservationDepartList mReservationDepartList = (ReservationDepartList) obj;
		List<ReservationDepartEntity> tempList = mReservationDepartList
				.getReservationDepartList();
		// A page shorter than 10 rows is taken as the last one, so the more button is hidden and a
		// load-all toast appears; 7 rows hide it, while exactly 10 keep it visible even if nothing
		// follows.
		if (tempList.size() < 10) {
			bt.setVisibility(View.GONE);
			Toast.makeText(
					ResOfficeActivity.this,
					getResources().getString(
							R.string.load_all),
					Toast.LENGTH_LONG).show();
		} else {
			bt.setVisibility(View.VISIBLE);
		}
		if (tempList.size() > 0) {
			resOfficeAdapter.addAll(tempList);
		}
	}
}

/*
 * Shows a fixed three-entry menu of reservation shortcuts in a list and opens a separate activity
 * for whichever entry is tapped. onCreateView inflates the layout and calls initRes, which builds
 * the entries and registers the fragment itself as the item click listener; onItemClick then maps
 * the tapped row position to a target activity.
 */
package com.ixlavik.intelligenceportal.activity.city.reservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixlavik.intelligenceportal.BaseFragment;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.reservation.StringListAdapter;
import com.ixlavik.intelligenceportal.utils.operation.OperationOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多
 */
public class ResMoreFragement extends BaseFragment implements
		AdapterView.OnItemClickListener {
	/**
	 * Set from getActivity() in onCreateView, so the fragment must be attached to a
	 * ResMainActivity or the cast throws ClassCastException.
	 */
	private ResMainActivity mActivity;
	private ListView listmore;
	private StringListAdapter resMoreAdapter;

	public static ResMoreFragement newInstance() {
		return new ResMoreFragement();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.resmoremain, null);
		mActivity = (ResMainActivity) getActivity();
		initRes(view);
		return view;
	}

	private void initRes(View view) {

		listmore = (ListView) view.findViewById(R.id.list_resmore);
		OperationOptions.getInstance();
		// The order added here is what onItemClick relies on: position 0 is the patient list, 1
		// the doctor favorites and 2 the department favorites.
		List<String> optionList = new ArrayList<String>();
		optionList.add("患者列表");
		optionList.add("医生收藏夹");
		optionList.add("科室收藏夹");
		resMoreAdapter = new StringListAdapter(mActivity, optionList);
		listmore.setAdapter(resMoreAdapter);
		listmore.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Checks the list id so only taps on list_resmore navigate; any position outside 0 to 2
		// falls through with no action.
		switch (parent.getId()) {
		case R.id.list_resmore:
			if (position == 0) {// 患者列表

				Intent intent_patientList = new Intent(mActivity,
						ResPatientListActivity.class);
				startActivity(intent_patientList);

			} else if (position == 1) {// 医生收藏夹
				Intent intent_doctorFav = new Intent(mActivity,
						ResDoctorFavActivity.class);
				startActivity(intent_doctorFav);

			} else if (position == 2) {// 科室收藏夹

				Intent intent_officeFav = new Intent(mActivity,
						ResOfficeFavActivity.class);
				startActivity(intent_officeFav);

			}

			break;
		}
	}
}

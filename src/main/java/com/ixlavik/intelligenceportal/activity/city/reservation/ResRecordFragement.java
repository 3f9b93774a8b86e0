/*
 * Shows the signed-in user's reservation records in a list and opens a detail screen for a tapped
 * row. The list is fetched with request 2609, keyed by the application's ID number, whenever the
 * fragment becomes visible to the user and on every onResume. The host ResMainActivity supplies
 * the progress dialog. onPostHandle takes the returned list, builds a fresh adapter from it, and
 * keeps it in reservationYuYueList so that onItemClick can find the entity at the tapped position.
 */
package com.ixlavik.intelligenceportal.activity.city.reservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseFragment;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.reservation.ReservationYuYueAdapter;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationYuYueEntity;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationYuYueEntityList;
import com.ixlavik.intelligenceportal.net.IpHttpManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResRecordFragement extends BaseFragment implements AdapterView.OnItemClickListener{
    private IpHttpManager http;
    private ListView listpeo;
    /**
     * Filled only by a successful 2609 response. It is replaced together with the adapter, so a
     * row position in onItemClick always indexes the same list the visible adapter shows.
     */
    private List<ReservationYuYueEntity> reservationYuYueList;
    private ReservationYuYueAdapter resRecordAdapter;
    /**
     * Host activity cast to ResMainActivity. Its mPopupDialog is shown while a request is pending
     * and dismissed in onPostHandle.
     */
    private ResMainActivity mActivity;
    public static ResRecordFragement newInstance() { 
        return new ResRecordFragement();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
    	// Inflated with a null parent, so the layout's root layout parameters are not resolved
    	// against the container.
    	View view = inflater.inflate(R.layout.res_resrecordfragement, null);
    	mActivity = (ResMainActivity) getActivity();
    	http = new IpHttpManager(mActivity, mHandler, mActivity);

    	initRes(view);
    	return view;
    }

    private void initRes(View view) {
	 	listpeo = (ListView) view.findViewById(R.id.list_resrecord);
	 	listpeo.setOnItemClickListener(this);
	}

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    	super.setUserVisibleHint(isVisibleToUser);
    	// Loading only when the fragment turns visible lets a pager skip requests for pages the
    	// user has not opened. Hiding the fragment sends nothing.
    	if (isVisibleToUser) {
    		sendCallReservationForYuYueRecord();
    	}
    }

 	@Override
 	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
 		switch (parent.getId()) {
 		case R.id.list_resrecord:
 			Intent intent = new Intent(mActivity,ResRecordDetailsActivity.class);
 			// The tapped record is passed as a Serializable extra under this exact key, which
 			// ResRecordDetailsActivity must read back.
 			intent.putExtra("ResChoicePatientActivity.INTENT_EXTRA_SERIALIZABLE.YUYUEENTITY", reservationYuYueList.get(position));
 			startActivity(intent);
 			break;

 		default:
 			break;
 		}
 	}

 	@Override
 	public void onResume() {
 		super.onResume();
 		// Reloads on each resume, so records changed in other screens show up when the user
 		// returns.
 		sendCallReservationForYuYueRecord();
 	}
 	
 	 /**
 	  * Re-reads the host activity and rebuilds the HTTP manager every call, because
 	  * setUserVisibleHint can run before onCreateView has set them; getActivity() returns null
 	  * while the fragment is detached, and the load is then skipped until onResume.
 	  */
 	 private void sendCallReservationForYuYueRecord() {
 		if (getActivity() == null) {
 			return;
 		}
 		mActivity = (ResMainActivity) getActivity();
 		http = new IpHttpManager(mActivity, mHandler, mActivity);
 		 if (mActivity.mPopupDialog != null && !mActivity.mPopupDialog.isShowing()) {
 	        	mActivity.mPopupDialog.show();
 	        }
 	        Map<String, Object> serviceReqParams = new HashMap<String, Object>();
 	        serviceReqParams.put("idNumber", IpApplication.getInstance().getIdNumber());
 	        // Request type 2609 is matched in onPostHandle. The reply arrives through mHandler and
 	        // is not returned here.
 	        http.httpRequest(2609, serviceReqParams);
 	    }
 	@Override
 	protected void onPostHandle(int requestType, Object obj, boolean isSuccess,
 			int errorCode, String errorMsg) {
 		super.onPostHandle(requestType, obj, isSuccess, errorCode, errorMsg);

 		// The dialog is dismissed before the success check, so it closes on both success and
 		// failure.
 		if (mActivity.mPopupDialog != null && mActivity.mPopupDialog.isShowing() ) {
 			mActivity.mPopupDialog.dismiss();
        }
 		if (isSuccess) {
 			switch (requestType) {

 			case 2609:
 				reservationYuYueList = ( (ReservationYuYueEntityList)obj).getReservationYuYueList();
 				resRecordAdapter = new ReservationYuYueAdapter(mActivity,reservationYuYueList);
 				listpeo.setAdapter(resRecordAdapter);
 				break;
 			}

 		}else {
 			// An empty error message produces no toast, and the list keeps whatever it showed
 			// before.
 			if (!"".equals(errorMsg)) {
				Toast.makeText(mActivity, errorMsg, Toast.LENGTH_LONG).show();
			}

 		}
 	}
}

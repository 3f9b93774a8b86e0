/*
 * Lists a community's volunteers with the same layout and WorkerAdapter as the social worker list.
 * onCreateView reads the "communityid" argument and sends request 30. onPostHandle closes the
 * activity's popup dialog and passes the result to setData, which uses Gson to build WorkerEntity
 * objects from the "volunteers" array, and init attaches them to the ListView.
 */
package com.ixlavik.intelligenceportal.activity.family.community;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.BaseFragment;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.adapter2.WorkerAdapter;
import com.ixlavik.intelligenceportal.model.family.WorkerEntity;
import com.ixlavik.intelligenceportal.net.IpHttpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VolunteerWorkerFragment extends BaseFragment{

	private View v;
	private BaseActivity baseActivity;
	private IpHttpManager http;
	private String communityId;
	private ListView listWorker;
	/**
	 * Replaced by a fresh list on every successful response.
	 */
	private List<WorkerEntity> workerList;
	
	public static VolunteerWorkerFragment newInstance(Bundle args){
		VolunteerWorkerFragment f = new VolunteerWorkerFragment();
		f.setArguments(args);
		return f;
	}
	
	/**
	 * A new adapter is built for each response rather than updating an existing one.
	 */
	private void init(){
		listWorker.setAdapter(new WorkerAdapter(workerList, baseActivity));
		
	}
	
	@Override
	protected void onPostHandle(int requestCode, Object resObj,
			boolean isSuccess, int errorType) {
		super.onPostHandle(requestCode, resObj, isSuccess, errorType);
		if(baseActivity.mPopupDialog != null && baseActivity.mPopupDialog.isShowing())
			baseActivity.mPopupDialog.dismiss();
		// Both the case for request 30 and the default branch call setData, so any successful
		// response is read as a volunteer list.
		if(isSuccess){
			switch (requestCode) {
			case 30:
				setData(resObj);
				break;

			default:
				setData(resObj);
				break;
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.social_worker_list, null);
		
		listWorker = (ListView) v.findViewById(R.id.list_worker);
		baseActivity =(BaseActivity) getActivity();
		Bundle bd = getArguments();
		communityId = bd.getString("communityid");
		http = new IpHttpManager(baseActivity.getApplicationContext(),
				mHandler, baseActivity);
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("communityId", communityId);
		// request the community's volunteers
		http.httpRequest(30, parameters);
		if(baseActivity.mPopupDialog != null && baseActivity.mPopupDialog.isShowing())
			baseActivity.mPopupDialog.dismiss();
		return v;
	}
	
	private void setData(Object resObj){
		JSONObject jsObj = (JSONObject)resObj;
		workerList = new ArrayList<WorkerEntity>();
		Gson gson = new Gson();
		// If the "volunteers" key is missing or an element can't be read, the exception is
		// printed, the entries parsed so far are kept and init still runs, so the list may be
		// empty.
		try {
			JSONArray array = jsObj.getJSONArray("volunteers");
			for (int i = 0; i < array.length(); i++) {
				WorkerEntity worker = gson.fromJson(array.get(i).toString(), WorkerEntity.class);
				workerList.add(worker);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		init();
	}
	
}

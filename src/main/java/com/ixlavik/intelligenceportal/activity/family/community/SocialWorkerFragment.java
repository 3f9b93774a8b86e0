/*
 * Lists a community's social workers. onCreateView reads the "communityid" argument, sends request
 * 29 and shows the activity's popup dialog. onPostHandle closes the dialog, and on a successful
 * request 29, setData uses Gson to turn each element of the response's "socials" array into a
 * WorkerEntity, and init hands the list to a WorkerAdapter on the ListView.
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

public class SocialWorkerFragment extends BaseFragment{

	private View v;
	private BaseActivity baseActivity;
	private IpHttpManager http;
	private String communityId;
	private ListView listWorker;
	/**
	 * Rebuilt from scratch on every successful response; null until the first one arrives.
	 */
	private List<WorkerEntity> workerList;
	
	public static SocialWorkerFragment newInstance(Bundle args){
		SocialWorkerFragment f = new SocialWorkerFragment();
		f.setArguments(args);
		return f;
	}
	
	private void init(){
		WorkerAdapter workadapter = new WorkerAdapter(workerList, baseActivity);
		listWorker.setAdapter(workadapter);
		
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
		// request the community's social workers
		http.httpRequest(29, parameters);
		// Shown only if it is not already up; onPostHandle dismisses it whether or not the request
		// succeeds.
		if(baseActivity.mPopupDialog != null && !baseActivity.mPopupDialog.isShowing())
			baseActivity.mPopupDialog.show();
		return v;
	}
	
	@Override
	protected void onPostHandle(int requestCode, Object resObj,
			boolean isSuccess, int errorType) {
		super.onPostHandle(requestCode, resObj, isSuccess, errorType);
		if(baseActivity.mPopupDialog != null && baseActivity.mPopupDialog.isShowing())
			baseActivity.mPopupDialog.dismiss();
		// On failure no adapter is set, so the list stays as it was.
		if(isSuccess){
			switch (requestCode) {
			case 29:
				setData(resObj);
				break;

			default:
				break;
			}
		}
	}
	
	private void setData(Object resObj){
		JSONObject jsObj = (JSONObject)resObj;
		Gson gson = new Gson();

		workerList = new ArrayList<WorkerEntity>();
		// A JSONException, such as a missing "socials" key, is printed and ends the loop; the
		// elements already parsed are still shown, so a missing key yields an empty list.
		try {
			JSONArray array = jsObj.getJSONArray("socials");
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

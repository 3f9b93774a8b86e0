/*
 * Loads public bicycle station data from the server through HttpUtil and maps the JSON replies to
 * BicyclePoi objects. Each interface method starts a task that is handed this controller.
 * Package-visible final fetch methods either build a new station list or fill in one station's
 * details. The callback given to the constructor is kept in a package-visible field.
 */
package com.norvitia.ejt.base.controller.bicycle;

import com.norvitia.ejt.base.model.BicyclePoi;
import com.norvitia.ejt.util.HttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BicycleController implements BicycleControllerInterface {

	BicycleControllerCallback callback;

	public BicycleController(BicycleControllerCallback callback) {
		this.callback = callback;
	}

	@Override
	public void getPulicBicycleCoorsFromServer() {
		new BicyclePoiListTask(this).execute();
	}

	/**
	 * Builds a new list with one BicyclePoi per element of the "objlist" array from
	 * bike/querybikelist; a null array gives an empty list, never null.
	 */
	final List<BicyclePoi> getPulicBicycleCoors() {
		List<BicyclePoi> bicyclepoilist = new ArrayList<BicyclePoi>();
		JSONArray array = HttpUtil.getJSONArray("bike/querybikelist",null, "objlist");
		if(array!=null){
			JSONObject object=null;
			for(int i=0;i<array.length();i++){
				object=(JSONObject) array.opt(i);
				BicyclePoi poi =new BicyclePoi();
				// A missing key stops filling this entry, but the entry is still added below, so
				// with no "bicycleId" the point keeps its longitude and latitude and its id and
				// company stay unset.
				try {
					poi.setBlongitude(object.getString("blongitude"));
					poi.setBlatitude(object.getString("blatitude"));
					poi.setBicycleId(object.getString("bicycleId"));
					poi.setCompany(object.getString("company"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				bicyclepoilist.add(poi);
			}
			
		}
		return bicyclepoilist;
	}

	@Override
	public void getPublicBicycleDetailFromServer(BicyclePoi poi) {
		new BicyclePoiDetailTask(this, poi).execute();
	}

	/**
	 * Sends the point's bicycleId, copies the detail fields from the reply's "obj" onto the same
	 * object and returns it. On a network or JSON failure it returns null, but fields set before
	 * the failure remain on the caller's object.
	 */
	final BicyclePoi queryBicyclePoiDetail(BicyclePoi poi) {
		try {
			JSONObject object=new JSONObject();
			object.put("bicycleid", poi.getBicycleId());
			JSONObject jsonobj=HttpUtil.getJSONObj("bike/querybikedetail",object);
			JSONObject bicyclesobj=jsonobj.getJSONObject("obj");
			poi.setAddress(bicyclesobj.getString("address"));
			poi.setAvailable(bicyclesobj.getString("available"));
			poi.setCapacity(bicyclesobj.getString("capacity"));
			poi.setCompany(bicyclesobj.getString("company"));
			poi.setSiteCode(bicyclesobj.getString("siteCode"));
			poi.setSiteName(bicyclesobj.getString("siteName"));
			poi.setUpdateTime(bicyclesobj.getString("updateTime"));
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			poi = null;
		} catch (IOException e) {
			e.printStackTrace();
			poi = null;
		} catch (JSONException e) {
			e.printStackTrace();
			poi = null;
		}

		return poi;
	}

}

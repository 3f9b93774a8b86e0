/*
 * Loads the traffic hub list and a single hub's detail from the server, each through an AsyncTask
 * that runs the HTTP request in doInBackground and passes the parsed result to the stored callback
 * on the UI thread. The list call sends no parameters and keeps six fields per hub. The detail
 * call sends the hub id and fills seventeen fields, each passed through StringUtil.formatDbColumn.
 * Both report failure by handing null to the callback.
 */
package com.norvitia.ejt.base.controller.traffichub;

import android.os.AsyncTask;

import com.norvitia.ejt.base.model.TrafficHub;
import com.norvitia.ejt.util.HttpUtil;
import com.norvitia.ejt.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交通枢纽Controller
 * @ClassName: TrafficHubController
 */
public class TrafficHubController implements TrafficHubControllerInterface{
	/**
	 * Shared by both tasks and called unchecked in onPostExecute, so it must be non-null.
	 */
	TrafficHubControllerCallback callback;
	public  TrafficHubController(TrafficHubControllerCallback callback){
		this.callback = callback;
	}
	/**
	 * 查询交通枢纽列表
	 */
	@Override
	public void queryTrafficHubList() {
		new AsyncTask<Void, Integer, List<TrafficHub>>(){
			@Override
			protected void onPostExecute(List<TrafficHub> result) {
				super.onPostExecute(result);
				callback.onQueryTrafficHubList(result);
			}
			@Override
			protected List<TrafficHub> doInBackground(Void... params) {
					return searchTrafficHubListFromServer();
			}	
		}.execute();
	}
	@Override
	public void queryTrafficHubDetailById(String trafficHubId) {
		new AsyncTask<String, Integer, TrafficHub>(){
			@Override
			protected void onPostExecute(TrafficHub result) {
				super.onPostExecute(result);
				callback.onQueryTrafficHubDetailById(result);
			}
			@Override
			protected TrafficHub doInBackground(String... params) {
					return searchTrafficHubDetailByIdFromServer(params[0]);
			}	
		}.execute(trafficHubId);
	}
	
	/**
	 * Expects the hub under the reply key obj; a missing key or field throws JSONException, and an
	 * IOException from the request is caught the same way, both giving null.
	 */
	final TrafficHub searchTrafficHubDetailByIdFromServer(String trafficHubId){
		JSONObject paramObj = new JSONObject();
		TrafficHub hub;
		try{
			paramObj.put("traffic_hub_id", trafficHubId);
			JSONObject object = HttpUtil.getJSONObj("trafficHub/queryTrafficHubdetail", paramObj);
			JSONObject hubObj = object.getJSONObject("obj");
			hub = new TrafficHub();
			hub.setBlongitude(StringUtil.formatDbColumn(hubObj.getString("blongitude")));
			hub.setBlatitude(StringUtil.formatDbColumn(hubObj.getString("blatitude")));
			hub.setTownb(StringUtil.formatDbColumn(hubObj.getString("townb")));
			hub.setInfo_sn(StringUtil.formatDbColumn(hubObj.getString("info_sn")));
			hub.setInfo_ew(StringUtil.formatDbColumn(hubObj.getString("info_ew")));
			hub.setHighway_ew(StringUtil.formatDbColumn(hubObj.getString("highway_ew")));
			hub.setHighway_sn(StringUtil.formatDbColumn(hubObj.getString("highway_sn")));
			hub.setHutroad(StringUtil.formatDbColumn(hubObj.getString("hutroad")));
			hub.setProvinceb(StringUtil.formatDbColumn(hubObj.getString("provinceb")));
			hub.setCountydist(StringUtil.formatDbColumn(hubObj.getString("countydist")));
			hub.setCity(StringUtil.formatDbColumn(hubObj.getString("city")));
			hub.setVillageb(StringUtil.formatDbColumn(hubObj.getString("villageb")));
			hub.setAddress(StringUtil.formatDbColumn(hubObj.getString("address")));
			hub.setZip_code(StringUtil.formatDbColumn(hubObj.getString("zip_code")));

			hub.setName(StringUtil.formatDbColumn(hubObj.getString("name")));
			hub.setImgurl_small(StringUtil.formatDbColumn(hubObj.getString("imgurl_small")));
			hub.setTraffic_hub_id(StringUtil.formatDbColumn(hubObj.getString("traffic_hub_id")));
			
		}catch(JSONException e){
			e.printStackTrace();
			hub=null;
		}catch(java.io.IOException e){
			e.printStackTrace();
			hub=null;
		}
		return hub;
	} 
	
     /**
      * Unlike the detail lookup, values are stored as returned, without formatDbColumn, and only
      * the id, coordinates, name, small image URL and hutroad are kept.
      */
     final List<TrafficHub> searchTrafficHubListFromServer(){
  
		List<TrafficHub> list = new ArrayList<TrafficHub>();
		try{	
			// Passing null sends no filter parameters; a null array returns null, while an empty
			// array returns an empty list.
			JSONArray array = HttpUtil.getJSONArray("trafficHub/queryTrafficHublist", null, "objlist");
			if(array!=null){
				for(int i=0;i<array.length();i++){
					TrafficHub tc = new TrafficHub();
					JSONObject tcObj = (JSONObject)array.opt(i);
					// A missing key in any element throws, and the catch drops the whole list to
					// null.
					tc.setTraffic_hub_id(tcObj.getString("traffic_hub_id"));
					tc.setBlatitude(tcObj.getString("blatitude"));
					tc.setBlongitude(tcObj.getString("blongitude"));
					tc.setName(tcObj.getString("name"));
					tc.setImgurl_small(tcObj.getString("imgurl_small"));
					tc.setHutroad(tcObj.getString("hutroad"));
					list.add(tc);
				}
			}else{
				list = null;
			}
		}catch(JSONException e){
			e.printStackTrace();
			list = null;
		}
		return list;
	}
	
}

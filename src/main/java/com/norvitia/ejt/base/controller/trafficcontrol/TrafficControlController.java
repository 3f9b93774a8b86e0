/*
 * Fetches traffic control notices near a coordinate and a simple map URL, each on an AsyncTask so
 * the network call runs off the UI thread and the result reaches the stored callback in
 * onPostExecute. The coordinate lookup posts lat and lon as JSON through HttpUtil and maps each
 * returned object into a TrafficControl. The map lookup makes a SOAP 1.1 call and returns one
 * string property. Either path hands null to the callback when the request or parsing fails.
 */
package com.norvitia.ejt.base.controller.trafficcontrol;

import android.os.AsyncTask;

import com.norvitia.ejt.base.model.TrafficControl;
import com.norvitia.ejt.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交通管制controller
 * @ClassName: TrafficControlController
 */
public class TrafficControlController implements TrafficControlControllerInterface{
	/**
	 * Set once by the constructor and shared by both background tasks; it must not be null,
	 * because onPostExecute calls it without a check.
	 */
	TrafficControlControllerCallback callback;
	public TrafficControlController(TrafficControlControllerCallback callback){
		this.callback = callback;
	}
	/**
	 * 根据经纬度查找交通管制
	 */
	@Override
	public void queryTrafficControlByLonLat(String lat, String lon, String range) {
		// The three strings pass through execute in the order lat, lon, range and are read back by
		// index in doInBackground, so the two orders must match.
		new AsyncTask<String, Integer, List<TrafficControl>>(){
			@Override
			protected void onPostExecute(List<TrafficControl> result) {
				super.onPostExecute(result);
				callback.onQueryTrafficControlByLonLat(result);
			}
			@Override
			protected List<TrafficControl> doInBackground(String... params) {
				return searchTrafficControlByLonLatFromServer(params[0],params[1],params[2]);
			}
			
		}.execute(lat,lon,range);
	}
	
	final List<TrafficControl> searchTrafficControlByLonLatFromServer(String lat,String lon,String range){
		List<TrafficControl> list = new ArrayList<TrafficControl>();
		JSONObject paramObj = new JSONObject();
		try{
			paramObj.put("lon", lon);
			paramObj.put("lat", lat);
			// 查询半径固定为0.05, range参数未使用
			paramObj.put("range", 0.05);
			// Reads the array under the key objlist; a null array makes the method return null,
			// while a reply with an empty array returns an empty list.
			JSONArray array = HttpUtil.getJSONArray("trafficHub/queryTrafficHublist", paramObj, "objlist");
			if(array!=null){
				for(int i=0;i<array.length();i++){
					TrafficControl tc = new TrafficControl();
					JSONObject tcObj = (JSONObject)array.opt(i);
					// getString throws JSONException if any of these twelve keys is absent, and
					// the catch below then discards the whole list, not only this entry.
					tc.setContent(tcObj.getString("content"));
					tc.setTypezw(tcObj.getString("typezw"));
					tc.setStartdate(tcObj.getString("startdate"));
					tc.setUpdatetime(tcObj.getString("updatetime"));
					tc.setDirection(tcObj.getString("direction"));
					tc.setRoadname(tcObj.getString("roadname"));
					tc.setLongitude(tcObj.getString("longitude"));
					tc.setPic(tcObj.getString("pic"));
					tc.setLatitude(tcObj.getString("latitude"));
					tc.setKeepdatedes(tcObj.getString("keepdatedes"));
					tc.setType(tcObj.getString("type"));
					tc.setEnddate(tcObj.getString("enddate"));
					list.add(tc);
				}
			}else{
				list=null;
			}
		}catch(JSONException e){
			e.printStackTrace();
			list = null;
		}
		return list;
	}
	/**
	 * 获取简易地图
	 */
	@Override
	public void qeuryTrafficSimpleMap(Integer index) {
		new AsyncTask<Integer, Integer, String>(){
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				callback.onQueryTrafficSimpleMapResult(result);
			}
			@Override
			protected String doInBackground(Integer... params) {
				// The Integer argument is unboxed to int here, so a null index throws inside the
				// background task.
				return getSimpleMapBytesFromIndex(params[0]);
			}
		}.execute(index);
	}
	/**
	 * 通过接口获取简易地图
	 * @Title: getSimpleMapBytesFromIndex
	 * @param index
	 * @return String
	 */
	final String getSimpleMapBytesFromIndex(int index){
		SoapObject request = new SoapObject("http://tempuri.org/", "getSimpleMapURLFromIndex");
		request.addProperty("user", null);
		request.addProperty("pwd", null);
		request.addProperty("cityID", "320100");
		request.addProperty("index", index);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = request;
		// dotNet makes ksoap2 shape the request the way .NET web services expect.
		envelope.dotNet = true;
		// The simple map service; the setting "norvitia.simplemap" (a system property) points it elsewhere.
		HttpTransportSE ht = new HttpTransportSE(System.getProperty("norvitia.simplemap", "http://203.0.113.10:8200/JianYiDiTu/simpleMap.asmx"));
		String result = null;
		try {
			ht.call("http://tempuri.org/" + "getSimpleMapURLFromIndex", envelope);
			SoapObject res = (SoapObject) envelope.bodyIn;
			// The reply carries the URL in a property named after the method plus Result, e.g.
			// getSimpleMapURLFromIndexResult; any exception from the call or the cast leaves null.
			result = res.getPropertyAsString("getSimpleMapURLFromIndex"+"Result");
		}catch (Exception e) {
			result = null;
			e.printStackTrace();
		}
		return result;
	}
}

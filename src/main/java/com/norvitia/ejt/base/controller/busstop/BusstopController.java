/*
 * Runs bus stop, live bus position and metro site lookups against a server without blocking the
 * caller. Each public method starts an AsyncTask whose doInBackground calls a matching FromServer
 * method. That method builds a JSON request, fetches it through HttpUtil and maps the reply into
 * model objects. onPostExecute then passes the result to the single callback given at
 * construction. The three stop queries deliver an empty list when a lookup fails, while the bus
 * info and metro site queries deliver null.
 */
package com.norvitia.ejt.base.controller.busstop;

import android.os.AsyncTask;

import com.norvitia.ejt.base.model.Businfo;
import com.norvitia.ejt.base.model.Busstop;
import com.norvitia.ejt.base.model.MetroSite;
import com.norvitia.ejt.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusstopController implements BusstopControllerInterface {
	
	/**
	 * Set once by the constructor and called from every onPostExecute without a null check, so it
	 * must be non-null; the same listener receives the results of all five query kinds.
	 */
	BusstopControllerCallback callback;
	
	public BusstopController(BusstopControllerCallback callback){
		this.callback = callback;
	}

	@Override
	public void queryBusstopByName(final String stopName) {
		// The stop name is captured from the enclosing final parameter rather than passed through
		// execute(); onPostExecute runs on the UI thread, so the callback may update views
		// directly.
		new AsyncTask<Void, Integer, List<Busstop>>(){
			@Override
			protected void onPostExecute(List<Busstop> result) {
				super.onPostExecute(result);
				callback.onQueryBusstopByNameSuccess(result);
			}
			@Override
			protected List<Busstop> doInBackground(Void... params) {
				return queryBusstopByNameFromServer(stopName);
			}
			
		}.execute();
	}

	/**
	 * Builds {sitename, direction:"1"} and posts it to buslines/queryBussite; returns an empty
	 * list, never null, when the request body cannot be built, the response has no objlist, or the
	 * array is empty.
	 */
	final List<Busstop> queryBusstopByNameFromServer(final String stopName){
		List<Busstop> busStopList = new ArrayList<Busstop>();
		JSONObject json = new JSONObject();
		JSONArray array;
		try{
			json.put("sitename", stopName);
			json.put("direction", "1");
		}catch(JSONException ex){
			ex.printStackTrace();
			return busStopList;
		}
		array = HttpUtil.getJSONArray("buslines/queryBussite", json, "objlist");
		if(array == null || array.length() == 0) {
			return busStopList;
		}
		JSONObject jobj;
		Busstop bs;
		for(int i = 0; i < array.length(); i++){
			jobj = (JSONObject) array.opt(i);
			bs = new Busstop();
			// an entry with missing fields is skipped, the rest are still read
			try{
				bs.setId(jobj.getString("id"));
				bs.setSitename(jobj.getString("sitename"));
				bs.setBusname(jobj.getString("busname"));
				bs.setDirection(jobj.getString("direction"));
				bs.setSitetype(jobj.getString("sitetype"));
				bs.setBlongitude(jobj.getString("BLONGITUDE"));
				bs.setBlatitude(jobj.getString("BLATITUDE"));
				busStopList.add(bs);
			}catch(JSONException ex){
				ex.printStackTrace();
			}
		}
		return busStopList;
	}

	@Override
	public void queryBusstopByArea(final String range, final String lat, final String lon) {
		new AsyncTask<String, Integer, List<Busstop>>(){
			@Override
			protected void onPostExecute(List<Busstop> result) {
				super.onPostExecute(result);
				callback.onQueryBusstopByAreaSuccess(result);
			}
			@Override
			protected List<Busstop> doInBackground(String... params) {
				// The indexes follow the argument order of execute(range, lat, lon) below, so
				// changing one order requires changing the other.
				return queryBusstopByAreaFromServer(params[0],params[1],params[2]);
			}
			
		}.execute(range, lat, lon);
	}

	/**
	 * Sends range, lat and lon with direction fixed to "1"; unlike the name query it reads
	 * lower-case keys, including blattitude, and sets no id, direction or sitetype on the stops.
	 */
	final List<Busstop> queryBusstopByAreaFromServer(final String range, final String lat, final String lon){
		List<Busstop> busStopList = new ArrayList<Busstop>();
		JSONObject json = new JSONObject();
		JSONArray array;
		try{
			json.put("range", range);
			json.put("direction", "1");
			json.put("lon",lon);
			json.put("lat",lat);
		}catch(JSONException ex){
			ex.printStackTrace();
			return busStopList;
		}
		array = HttpUtil.getJSONArray("buslines/queryBussiteByLonLat", json, "objlist");
		if(array == null || array.length() == 0) {
			return busStopList;
		}
		Busstop bs;
		JSONObject obj;
		for(int i = 0; i < array.length(); i++){
			obj = (JSONObject) array.opt(i);
			bs = new Busstop();
			// As in the name query, an entry missing any of the four keys is dropped while the
			// loop goes on.
			try{
				bs.setSitename(obj.getString("sitename"));
				bs.setBusname(obj.getString("busname"));
				bs.setBlatitude(obj.getString("blattitude"));
				bs.setBlongitude(obj.getString("blongitude"));
				busStopList.add(bs);
			}catch(JSONException ex){
				ex.printStackTrace();
			}
		}
		return busStopList;
	}

	@Override
	public void queryBusstopByBusline(final String busName, final String direction) {
		new AsyncTask<String, Integer, List<Busstop>>(){
			protected void onPostExecute(List<Busstop> result) {
				super.onPostExecute(result);
				callback.onQueryBusstopByBuslineSuccess(result);
			}
			@Override
			protected List<Busstop> doInBackground(String... params) {
				return searchBusstopByBusnameFromServer(params[0], params[1]);
			}
			
		}.execute(busName, direction);
	}
			
	/**
	 * Unlike the other stop queries this one forwards the caller's direction instead of fixing it
	 * to "1"; each returned stop carries only name, type and coordinates.
	 */
	final List<Busstop> searchBusstopByBusnameFromServer(final String busname, final String direction){
			List<Busstop> stops = new ArrayList<Busstop>();
			JSONObject json = new JSONObject();
			JSONArray array;
			try{
				json.put("busname", busname);
				json.put("direction", direction);
			}catch(JSONException ex){
				ex.printStackTrace();
				return stops;
			}
			array = HttpUtil.getJSONArray("buslines/queryBussitelines", json, "objlist");
			if(array == null || array.length() == 0) {
				return stops;
			}
			JSONObject jobj;
			Busstop bs;
			for(int i = 0; i < array.length(); i++){
				jobj = (JSONObject) array.opt(i);
				bs = new Busstop();
				try{
					bs.setSitename(jobj.getString("sitename"));
					bs.setSitetype(jobj.getString("sitetype"));
					bs.setBlongitude(jobj.getString("BLONGITUDE"));
					bs.setBlatitude(jobj.getString("BLATITUDE"));
					stops.add(bs);
				}catch(JSONException ex){
					ex.printStackTrace();
				}
			}
			return stops;
	}

	@Override
	public void queryNearestBus(final String busName, final String siteName) {
		new AsyncTask<String, Integer, Businfo>(){
			@Override
			protected void onPostExecute(Businfo result) {
				super.onPostExecute(result);
				callback.onQueryBusInfo(result);
			}
			@Override
			protected Businfo doInBackground(String... params) {
				return queryNowBusDistance(params[0],params[1]);
			}
			
		}.execute(busName, siteName);
	}

	/**
	 * Returns null, not an empty Businfo, when the server answers nothing, when obj is absent, or
	 * when any of the seven fields is missing, because every exception is caught and falls through
	 * to the final return null.
	 */
	final Businfo queryNowBusDistance(final String busname, final String sitename){
			Businfo businfo = new Businfo();
			try{
				JSONObject json = new JSONObject();
				json.put("busname", busname);
				json.put("sitename", sitename);
				json.put("direction", "1");
				JSONObject object = HttpUtil.getJSONObj("buslines/queryNowBusDistance", json);
				
				if(object == null) {
					return null;
				}
				
				object = object.getJSONObject("obj");
				
				if(object != null){
					businfo.setBusdirection(object.getString("BUSDIRECTION"));
					businfo.setLatitude(object.getString("LATITUDE"));
					businfo.setLongitude(object.getString("LONGITUDE"));
					businfo.setPlatecolor(object.getString("PLATECOLOR"));
					businfo.setVehiclenum(object.getString("VEHICLENUM"));
					businfo.setSitelat(object.getString("SITELAT"));
					businfo.setSitelng(object.getString("SITELNG"));
					// The line name is taken from the request argument, since none of the response
					// fields read here carries it.
					businfo.setBusline(busname);
					return businfo;
				}
			}catch (Exception ex) {
				ex.printStackTrace();
			}
			return null;
	}

	@Override
	public void qeuryMetroSite(final String siteName) {
		new AsyncTask<String, Integer, List<MetroSite>>(){

			@Override
			protected List<MetroSite> doInBackground(String... params) {
				return queryMetroSiteFromServer(params[0]);
			}
			
			@Override
			protected void onPostExecute(List<MetroSite> result) {
				super.onPostExecute(result);
				callback.onQeuryMetroSite(result);
			}
			
		}.execute(siteName);
	}
	

	/**
	 * Returns null both on failure and when the server lists no sites, so callers cannot tell the
	 * two apart; a single entry missing a key discards the whole list, unlike the per-entry
	 * skipping in the stop queries.
	 */
	final List<MetroSite> queryMetroSiteFromServer(String siteName){
		List<MetroSite> sites = null;
		try{
			JSONObject json = new JSONObject();
			json.put("sitename", siteName);
			JSONArray objs = HttpUtil.getJSONArray("buslines/queryMetroSite", json, "objlist");
			if(objs != null && objs.length() != 0){
				MetroSite ms;
				sites = new ArrayList<MetroSite>();
				for(int i = 0; i < objs.length(); i++){
					ms = new MetroSite();
					JSONObject obj = (JSONObject) objs.opt(i);
					ms.setSitename(obj.getString("sitename"));
					ms.setBlatitude(obj.getString("blatitude"));
					ms.setBlongitude(obj.getString("blongitude"));
					sites.add(ms);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
			sites = null;
		}
		return sites;
	}
}

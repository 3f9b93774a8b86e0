/*
 * Runs bus queries against the server and maps each JSON reply into model objects, lists or maps.
 * Every public query method starts a task that is handed this controller and its arguments. A
 * matching fetch method builds the request JSON, calls HttpUtil, and reads the "objlist" array or
 * the "obj" object. The fetch methods differ on failure: the name and stop searches return an
 * empty list, while the rest return null. The callback passed to the constructor is kept in a
 * package-visible field.
 */
package com.norvitia.ejt.base.controller.bussline;

import com.norvitia.ejt.base.model.Businfo;
import com.norvitia.ejt.base.model.Busline;
import com.norvitia.ejt.base.model.Busstop;
import com.norvitia.ejt.util.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuslineController implements BuslineControllerInterface {

	BuslineControllerCallback callback;

	public BuslineController(BuslineControllerCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void queryBuslineByBusName(final String busname) {
		new BuslineByBusNameTask(this, busname).execute();
		
	}
	
	/**
	 * Searches lines by name with direction fixed to "1". Each entry is added only after all six
	 * fields are read, so an entry missing any field is skipped and the list holds only complete
	 * Busline objects.
	 */
	final List<Busline> searchBuslineByNameFromServer(String busName) {
		List<Busline> list = new ArrayList<Busline>();
		Busline busLine = null;
		JSONObject object = new JSONObject();
		try {
			object.put("busname", busName);
			object.put("direction", "1");
		} catch (JSONException e) {
			e.printStackTrace();
			return list;
		}

		JSONArray array = HttpUtil.getJSONArray("buslines/queryBuslinesList",
				object, "objlist");

		if (array == null || array.length() == 0) {
			return list;
		} else {
			JSONObject obj = null;
			for (int i = 0; i < array.length(); i++) {
				busLine = new Busline();
				obj = (JSONObject) array.opt(i);
				try {
					busLine.setId(obj.getString("id"));
					busLine.setSort(obj.getString("sort"));
					busLine.setBusname(obj.getString("busname"));
					busLine.setSitename(obj.getString("sitename"));
					busLine.setDirection(obj.getString("direction"));
					busLine.setSitetype(obj.getString("sitetype"));
					list.add(busLine);
					
				} catch (JSONException e) {
					e.printStackTrace();					
				}	
			}
		}

		return list;
	}
	
	@Override
	public void queryBuslineByBusstopName(String name) {
		// Unlike queryBuslineByBusName, the stop name is passed to execute() rather than to the
		// task's constructor.
		new BuslineByBusstopNameTask(this).execute(name);
	}
	
	
	/**
	 * Lists the lines at a named stop, with direction fixed to "1". The reply's beginsitename and
	 * endsitename become the start and destination sites, incomplete entries are skipped, and
	 * failure yields an empty list.
	 */
	final List<Busline> searchBuslineByBusstopNameFromServer(String sitename){
		List<Busline> list = new ArrayList<Busline>();
		Busline busLine = null;
		JSONObject object = new JSONObject();
		try {
			object.put("sitename", sitename);
			object.put("direction", "1");
		} catch (JSONException e) {
			e.printStackTrace();
			return list;
		}
		
		JSONArray array = HttpUtil.getJSONArray("buslines/querySiteInfoBySiteName",
				object, "objlist");
		
		if (array == null || array.length() == 0) {
			return list;
		} else {
			JSONObject obj = null;
			for (int i = 0; i < array.length(); i++) {
				busLine = new Busline();
				obj = (JSONObject) array.opt(i);
				try {
					busLine.setBusname(obj.getString("busname"));
					busLine.setStartsite(obj.getString("beginsitename"));
					busLine.setDestsite(obj.getString("endsitename"));
					list.add(busLine);					
				} catch (JSONException e) {
					e.printStackTrace();					
				}	
			}
		}
		return list;
	}
	
	@Override
	public void queryBuslineByArea(String radius,String lat,String lng) {
		// Arguments reach execute() in radius, lat, lng order, the same order
		// searchBuslineByAreaFromServer takes.
		new BuslineByAreaTask(this).execute(radius,lat,lng);
	}

	/**
	 * Finds lines near a point, sending radius as "range" and lng as "lon". Returns null for an
	 * empty reply, and a single entry that lacks a field discards the whole result.
	 */
	public List<Busline> searchBuslineByAreaFromServer(String radius,String lat,String lng){
		List<Busline> list = new ArrayList<Busline>();
		Busline busline = null;
		JSONObject object = new JSONObject();
		try {
			object.put("range", radius);
			object.put("direction", "1");
			object.put("lon", lng);
			object.put("lat", lat);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		JSONArray array = HttpUtil.getJSONArray("buslines/queryBusnameByLonLat",
				object, "objlist");
		if (array == null || array.length() == 0) {
			return null;
		} else {
			JSONObject obj = null;
			for (int i = 0; i < array.length(); i++) {
				busline = new Busline();
				obj = (JSONObject) array.opt(i);
				try {
					busline.setBusname(obj.getString("busname"));
					busline.setSitename(obj.getString("sitename"));
					busline.setStartsite(obj.getString("firstsitename"));
					busline.setDestsite(obj.getString("lastsitename"));
					list.add(busline);
				} catch (JSONException e) {
					e.printStackTrace();
					return null;
				}	
			}
		}
		return list;
	}
	
	
	@Override
	public void queryBuslineAndSite(String name){
		new BuslineAndSiteTask(this).execute(name);
	}
	
	/**
	 * Searches lines and stops by one name and returns a mixed list, so each element must be
	 * checked for Busline or Busstop. Entries of any other type are dropped. Null comes back on an
	 * empty reply, a failed request build, or any unreadable entry.
	 */
	final List<Object> searchBusAllFromServer(String name){
		List<Object> list =  new ArrayList<Object>();
		Busline busline = null;
		Busstop busstop = null;
		JSONObject object = new JSONObject();
		try {
			object.put("name",name);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		
		JSONArray array = HttpUtil.getJSONArray("buslines/queryBuslineAndSite", object, "objlist");
		
		if (array == null || array.length() == 0) {
			return null;
		} else {
			JSONObject obj = null;
			for (int i=0; i<array.length(); i++) {
				obj = (JSONObject)array.opt(i);
				try {
					// "1" marks a bus line, "2" a bus stop
					String type = obj.getString("type");
					if(type.equalsIgnoreCase("1")){
						busline = new Busline();
						busline.setBusname(obj.getString("name"));
						list.add(busline);
					}else if(type.equalsIgnoreCase("2")){
						busstop = new Busstop();
						busstop.setSitename(obj.getString("name"));
						list.add(busstop);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					return null;
				}
			}
		}		
		return list;
	}
	
	@Override
	public void queryBusesByBusline(String name, String direction) {
		new BusesByBuslineTask(this).execute(name,direction);
	}
	
	/**
	 * Returns one Businfo per element of the reply, read from upper-case keys; direction is sent
	 * as given. Returns null on an empty reply, and one entry with a missing key voids the whole
	 * list.
	 */
	final List<Businfo> queryNowBusByBusline(String name,String direction){
		List<Businfo> list =  new ArrayList<Businfo>();
		JSONObject object = new JSONObject();
		try {
			object.put("busname",name);
			object.put("direction", direction);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		JSONArray array = HttpUtil.getJSONArray("buslines/queryNowBusByBusline", object, "objlist");
		if (array == null || array.length() == 0) {
			return null;
		} else {
			JSONObject obj = null;
			for (int i = 0; i<array.length(); i++) {
				obj = (JSONObject)array.opt(i);
				Businfo businfo = new Businfo();
				try {
					businfo.setBusdirection(obj.getString("BUSDIRECTION"));
					businfo.setLatitude(obj.getString("LATITUDE"));
					businfo.setLongitude(obj.getString("LONGITUDE"));
					businfo.setPlatecolor(obj.getString("PLATECOLOR"));
					businfo.setVehiclenum(obj.getString("VEHICLENUM"));
					businfo.setTstamp(obj.getString("TSTAMP"));
					list.add(businfo);
				} catch (JSONException e) {
					e.printStackTrace();
					return null;
				}
			}
		}		
		return list;
	}
	
		
	@Override
	public void queryBusNumByBusline(String name, String direction) {
		new BusCountsByBuslineTask(this).execute(name,direction);
	}
	
	/**
	 * Builds one Busstop per element with its direction, name, type, bus count and coordinates.
	 * Returns null on an empty reply or any missing key.
	 */
	final List<Busstop> searchBusNumBetweenStops(String name,String direction){
		List<Busstop> list =  new ArrayList<Busstop>();		
		JSONObject object = new JSONObject();
		try {
			object.put("busname",name);
			object.put("direction", direction);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		
		JSONArray array = HttpUtil.getJSONArray("buslines/queryBusNumByBusName", object, "objlist");
		
		if (array == null || array.length() == 0) {
			return null;
		} else {
			JSONObject obj = null;
			for (int i = 0; i<array.length(); i++) {
				obj = (JSONObject)array.opt(i);
				Busstop busstop = new Busstop();
				try {
					busstop.setDirection(obj.getString("direction"));
					busstop.setSitename(obj.getString("sitename"));
					busstop.setSitetype(obj.getString("sitetype"));
					// The count arrives as a string, so "2" becomes 2. A non-numeric value throws
					// NumberFormatException, which the JSONException handler below does not catch.
					busstop.setBuscount(Integer.parseInt(obj.getString("count")));
					// bus position is only sent when a bus is at this stop
					if (busstop.getBuscount() > 0) {
						busstop.setBslongitude(obj.getString("buslongitude"));
						busstop.setBslatitude(obj.getString("buslatitude"));
					}
					// The stop's own coordinates are read for every entry, whatever its bus count.
					busstop.setBlatitude(obj.getString("blat"));
					busstop.setBlongitude(obj.getString("blng"));
					list.add(busstop);
				} catch (JSONException e) {
					e.printStackTrace();
					return null;
				}
			}
		}		
		return list;
	}
	
	@Override
	public void queryTrasit( String stlng, String stlat, String endlng,
			String endlat, final String queryType) {
		// Arguments go to execute() in start lng, start lat, end lng, end lat, queryType order,
		// matching searchTrasit's parameters.
		new TransitSearchTask(this).execute(stlng,stlat,endlng,endlat,queryType);
	}
	
    /**
     * Returns one map per route holding "priority", "routeLineName", "queryType" and
     * "routeInfoList", the last being a list with one string map per segment. The list stays null
     * until a non-empty reply arrives. A JSONException anywhere, including a missing
     * routeInfoList, discards every route and returns null.
     */
    final List<Map<String,Object>> searchTrasit(String stlng, String stlat, String endlng,
			String endlat, final String queryType){
		List<Map<String,Object>> list =  null;
		JSONObject object = new JSONObject();
		try {
			
			object.put("startLng",stlng);
			object.put("startLat", stlat);
			object.put("endLng",endlng);
			object.put("endLat",endlat);
			object.put("queryType", queryType);
			JSONArray array = HttpUtil.getJSONArray("trans", object, "objlist");			
			if (array == null || array.length() == 0) {
				return null;
			} else {
				list =  new ArrayList<Map<String,Object>>();
				for (int i = 0; i<array.length(); i++) {
					Map<String, Object> itemMap = new HashMap<String, Object>();
					JSONObject obj = (JSONObject)array.opt(i);
					
					itemMap.put("priority", obj.getString("priority"));
					itemMap.put("routeLineName", obj.getString("routeLineName"));
					itemMap.put("queryType", queryType);
					
					List<Map<String, String>> listRoad = new ArrayList<Map<String,String>>();
					JSONArray ja = obj.getJSONArray("routeInfoList");
					for(int j=0; j<ja.length(); j++){
						JSONObject o = (JSONObject)ja.opt(j);
					
						// Each segment map carries 12 entries, queryType plus 11 fields copied
						// from the segment, so queryType can be read from a segment map alone.
						Map<String, String> extMap = new HashMap<String, String>();
						extMap.put("queryType", queryType);
						extMap.put("direction", o.getString("direction"));
						extMap.put("distance",o.getString("distance"));
						extMap.put("endSiteBlatitude",o.getString("endSiteBlatitude"));
						extMap.put("endSiteBlongitude",o.getString("endSiteBlongitude"));
						extMap.put("endSiteName",o.getString("endSiteName"));
						extMap.put("lineName",o.getString("lineName"));
						extMap.put("sort", o.getString("sort"));
						extMap.put("startSiteBlatitude",o.getString("startSiteBlatitude"));
						extMap.put("startSiteBlongitude",o.getString("startSiteBlongitude"));
						extMap.put("startSiteName",o.getString("startSiteName"));
						extMap.put("vehicleType",o.getString("vehicleType"));
						listRoad.add(extMap); 
					}
					itemMap.put("routeInfoList", listRoad);
					list.add(itemMap);
				}
			}		
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return list;
	}
    @Override
	public void queryBusNumByBuslineAndBusstop(String busname,String sitename, String direction) {
    	// The three strings go to execute() in busname, sitename, direction order.
    	new BusDistanceByBusstopTask(this).execute(busname,sitename,direction);
	}
    
	/**
	 * Copies the reply's "obj" fields into a map under their upper-case names, plus the requested
	 * sitename. Every exception is caught here. A failure before the map exists, including a null
	 * response, returns null. A failure after it exists returns a partly filled map: for example,
	 * a missing "DISTANCE" leaves only sitename, TSTAMP, LONGITUDE, LATITUDE and BUSDIRECTION.
	 */
	final Map<String,String> queryNowBusDistance(String busname, String sitename, String direction){
		Map<String,String> map = null;
		JSONObject object = new JSONObject();
		try {
			object.put("busname",busname);
			object.put("sitename", sitename);
			object.put("direction",direction);
			JSONObject obj = HttpUtil.getJSONObj("buslines/queryNowBusDistance", object).getJSONObject("obj");
			if(obj !=null){
				map = new HashMap<String, String>();
				map.put("sitename", sitename);
				map.put("TSTAMP",obj.getString("TSTAMP"));
				map.put("LONGITUDE",obj.getString("LONGITUDE"));
				map.put("LATITUDE",obj.getString("LATITUDE"));
				map.put("BUSDIRECTION",obj.getString("BUSDIRECTION"));
				map.put("DISTANCE",obj.getString("DISTANCE"));
				map.put("VEHICLENUM",obj.getString("VEHICLENUM"));
				map.put("SITELNG",obj.getString("SITELNG"));
				map.put("SITELAT",obj.getString("SITELAT"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

}

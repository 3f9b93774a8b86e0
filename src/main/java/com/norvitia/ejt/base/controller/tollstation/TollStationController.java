/*
 * Loads toll station data from the server on a background thread and reports it to the callback
 * given at construction. Each public query launches a one-shot AsyncTask that calls a
 * package-private search method. That method calls HttpUtil, maps the JSON into TollStation
 * objects and returns null on a caught failure. onPostExecute passes that result, null included,
 * to the matching callback method on the UI thread.
 */
package com.norvitia.ejt.base.controller.tollstation;

import com.norvitia.ejt.base.model.TollStation;
import com.norvitia.ejt.util.HttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.os.AsyncTask;

public class TollStationController implements TollStationControllerInterface {

	public TollStationController(TollStationControllerCallback callback) {
		this.callback = callback;
	}

	/* (non-Javadoc)
	 * @see com.norvitia.ejt.base.controller.tollstation.TollStationControllerInterface#queryTollStationlist()
	 */
	@Override
	public void queryTollStationlist() {
		// The list query needs no input, so the task takes Void parameters and execute is called
		// with no arguments.
		new AsyncTask<Void, Integer, List<TollStation>>() {

			@Override
			protected void onPostExecute(List<TollStation> result) {
				super.onPostExecute(result);
				callback.onQueryTollStationlist(result);
			}

			@Override
			protected List<TollStation> doInBackground(Void... arg0) {
				return searchTollStationlistFromServer();
			}

		}.execute();
	}

	/* (non-Javadoc)
	 * @see com.norvitia.ejt.base.controller.tollstation.TollStationControllerInterface#querytollstationdetail(java.lang.String)
	 */
	@Override
	public void querytollstationdetail(String tollstationid) {
		new AsyncTask<String, Integer, TollStation>() {

			@Override
			protected void onPostExecute(TollStation result) {
				super.onPostExecute(result);
				callback.onQuerytollstationdetail(result);
			}

			@Override
			protected TollStation doInBackground(String... arg0) {
				return searchTollStationDetailByIdFromServer(arg0[0]);
			}

		}.execute(tollstationid);
	}

	/**
	 * Posts the id under toll_station_id and reads the nested obj object; any missing field makes
	 * getString throw, giving null instead of a partial station. The local variable shares the
	 * class name, so after its declaration TollStation.setX calls resolve to the variable, while
	 * new TollStation() still names the type.
	 */
	final TollStation searchTollStationDetailByIdFromServer(String id) {

		TollStation TollStation;
		JSONObject params = new JSONObject();
		try {
			params.put("toll_station_id", id);
			JSONObject jTollStation = HttpUtil.getJSONObj(
					"tollstation/querytollstationdetail", params);
			jTollStation = jTollStation.getJSONObject("obj");
			TollStation = new TollStation();
			TollStation.setBlongitude(jTollStation.getString("blongitude"));
			TollStation.setBlatitude(jTollStation.getString("blatitude"));
			TollStation.setAddress(jTollStation.getString("address"));
			TollStation.setCompany(jTollStation.getString("company"));
			TollStation.setName(jTollStation.getString("name"));
			TollStation
					.setToll_station_id(jTollStation.getString("toll_station_id"));
			TollStation.setRoadline(jTollStation.getString("roadline"));
		} catch (JSONException e) {
			TollStation = null;
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			TollStation = null;
			e.printStackTrace();
		} catch (IOException e) {
			TollStation = null;
			e.printStackTrace();
		}
		return TollStation;
	}

	/**
	 * Requests the whole list with null parameters. Each item gets coordinates, address, name, id
	 * and road line but not company, which only the detail query fills. Returns null when objlist
	 * is absent or any item lacks one of these keys, and an empty list for an empty array.
	 */
	final List<TollStation> searchTollStationlistFromServer() {

		List<TollStation> alTollStation = new ArrayList<TollStation>();
		try {
			JSONArray jList = HttpUtil.getJSONArray(
					"tollstation/queryTollStationlist", null, "objlist");
			if (jList != null) {
				for (int i = 0; i < jList.length(); i++) {
					TollStation TollStation = new TollStation();
					JSONObject jTollItem = (JSONObject) jList.opt(i);
					TollStation.setBlongitude(jTollItem.getString("blongitude"));
					TollStation.setBlatitude(jTollItem.getString("blatitude"));
					TollStation.setAddress(jTollItem.getString("address"));
					TollStation.setName(jTollItem.getString("name"));
					TollStation.setToll_station_id(jTollItem
							.getString("toll_station_id"));
					TollStation.setRoadline(jTollItem.getString("roadline"));
					alTollStation.add(TollStation);
				}
			} else {
				alTollStation = null;
			}
		} catch (JSONException e) {
			alTollStation = null;
			e.printStackTrace();
		}
		return alTollStation;
	}
    

	/**
	 * Assigned once in the constructor and used by both onPostExecute handlers.
	 */
	TollStationControllerCallback callback;
}

/*
 * Loads the list of check stations and the detail of one station from the server. Each load runs
 * on an AsyncTask whose background step calls a FromServer method and whose onPostExecute hands
 * the result to the callback given at construction. Both report failure by delivering null rather
 * than throwing.
 */
package com.norvitia.ejt.base.controller.checkstation;

import android.os.AsyncTask;

import com.norvitia.ejt.base.model.CheckStation;
import com.norvitia.ejt.util.HttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckStationController implements CheckStationControllerInterface {

	/**
	 * Set once in the constructor and invoked from both onPostExecute methods without a null
	 * check, so it must be non-null.
	 */
	CheckStationControllerCallback callback;

	public CheckStationController(CheckStationControllerCallback callback) {
		this.callback = callback;
	}

	@Override
	public void queryCheckStationList() {
		new AsyncTask<Void, Integer, List<CheckStation>>() {

			@Override
			protected void onPostExecute(List<CheckStation> result) {
				super.onPostExecute(result);
				callback.onQueryCheckStationList(result);
			}

			@Override
			protected List<CheckStation> doInBackground(Void... params) {
				return searchCheckStationListFromServer();
			}

		}.execute();
	}

	@Override
	public void queryCheckStationDetailById(final String stationId) {
		new AsyncTask<String, Integer, CheckStation>() {
			@Override
			protected void onPostExecute(CheckStation result) {
				super.onPostExecute(result);
				callback.onQueryCheckStationDetailById(result);
			}

			@Override
			protected CheckStation doInBackground(String... params) {
				return searchCheckStationDetailByIdFromServer(params[0]);
			}

		}.execute(stationId);
	}

	/**
	 * Posts {check_station_id} to checkstation/querycheckstationdetail and maps the obj member,
	 * including tel, which the list query does not read; a JSON, protocol or I/O failure makes the
	 * result null.
	 */
	final CheckStation searchCheckStationDetailByIdFromServer(
			String check_station_id) {
		CheckStation cs = null;
		try {
			JSONObject json = new JSONObject();
			json.put("check_station_id", check_station_id);
			JSONObject response = HttpUtil.getJSONObj(
					"checkstation/querycheckstationdetail", json);
			JSONObject obj = response.getJSONObject("obj");
			cs = new CheckStation();
			cs.setBlongitude(obj.getString("blongitude"));
			cs.setBlatitude(obj.getString("blatitude"));
			cs.setCheck_station_id(obj.getString("check_station_id"));
			cs.setAddress(obj.getString("address"));
			cs.setTel(obj.getString("tel"));
			cs.setName(obj.getString("name"));
		} catch (JSONException e) {
			e.printStackTrace();
			cs = null;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			cs = null;
		} catch (IOException e) {
			e.printStackTrace();
			cs = null;
		}

		return cs;
	}

	/**
	 * Sends no request body; a null array yields null but an empty array yields an empty list, and
	 * one entry missing a key turns the whole result into null.
	 */
	final List<CheckStation> searchCheckStationListFromServer() {
		JSONArray array;
		List<CheckStation> cslist = null;
		try {
			array = HttpUtil.getJSONArray(
					"checkstation/querycheckstationlist", null, "objlist");
			if (array != null) {
				cslist = new ArrayList<CheckStation>();
				CheckStation cs = null;
				for (int i = 0; i < array.length(); i++) {
					cs = new CheckStation();
					JSONObject obj = (JSONObject) array.opt(i);
					cs.setBlongitude(obj.getString("blongitude"));
					cs.setBlatitude(obj.getString("blatitude"));
					cs.setCheck_station_id(obj.getString("check_station_id"));
					cs.setAddress(obj.getString("address"));
					cs.setName(obj.getString("name"));
					cslist.add(cs);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			cslist = null;
		}

		return cslist;
	}
}

/*
 * Fetches ticket office data from the server off the UI thread and passes it to the callback
 * supplied at construction. Each public query starts a new AsyncTask whose doInBackground calls
 * one of the package-private search methods. That method builds a JSON parameter object, calls
 * HttpUtil and maps the reply into TicketOffice objects. onPostExecute then forwards the result to
 * the matching callback method on the UI thread. Caught JSON and I/O failures come back as a null
 * result rather than an exception, so callbacks must handle null.
 */
package com.norvitia.ejt.base.controller.ticketoffice;

import com.norvitia.ejt.base.model.TicketOffice;
import com.norvitia.ejt.util.HttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.os.AsyncTask;

public class TicketOfficeController implements TicketOfficeControllerInterface {

	/**
	 * The callback is stored as given and is dereferenced in every onPostExecute, so it must be
	 * non-null before any query completes.
	 */
	public TicketOfficeController(TicketOfficeControllerCallback callback) {

		this.callback = callback;
	}

	@Override
	public void queryTicketOfficeListByType(String ticketType) {
		// A fresh task is built per call because an AsyncTask instance can execute only once;
		// concurrent queries each report separately to the same callback.
		new AsyncTask<String, Integer, List<TicketOffice>>() {

			@Override
			protected void onPostExecute(List<TicketOffice> result) {
				super.onPostExecute(result);
				callback.onQueryTicketOfficeListByType(result);
			}

			@Override
			protected List<TicketOffice> doInBackground(String... arg0) {
				return searchTicketOfficesByTypeFromServer(arg0[0]);
			}

		}.execute(ticketType);
	}
	
	
	@Override
	public void queryTicketOfficeDetailById(String ticketOfficeId){
		
		new AsyncTask<String, Integer, TicketOffice>() {

			@Override
			protected void onPostExecute(TicketOffice result) {
				super.onPostExecute(result);
				callback.onQueryTicketOfficeDetailById(result);
			}

			@Override
			protected TicketOffice doInBackground(String... arg0) {
				return searchTicketOfficesDetailByIdFromServer(arg0[0]);
			}

		}.execute(ticketOfficeId);
	}
	
	/**
	 * Sends the id under ticketofficeid and reads the nested obj object. A reply missing any of
	 * the eight keys makes getString throw JSONException, so the method returns null rather than a
	 * partly filled office.
	 */
	final TicketOffice searchTicketOfficesDetailByIdFromServer(String id) {
		
		TicketOffice ticketOffice;
		JSONObject params = new JSONObject();
		try {
			params.put("ticketofficeid", id);
			JSONObject jTicketOffice = HttpUtil.getJSONObj(
					"ticket/queryticketdetail", params);
			jTicketOffice = jTicketOffice.getJSONObject("obj");
			ticketOffice = new TicketOffice();
			ticketOffice.setBlongitude(jTicketOffice.getString("blongitude"));
			ticketOffice.setBlatitude(jTicketOffice.getString("blatitude"));
			ticketOffice.setAddress(jTicketOffice.getString("address"));
			ticketOffice.setTicketType(jTicketOffice.getString("ticketType"));
			ticketOffice.setZipCode(jTicketOffice.getString("zipCode"));
			ticketOffice.setName(jTicketOffice.getString("name"));
			ticketOffice.setTell(jTicketOffice.getString("tell"));
			ticketOffice.setTicketOfficeId(jTicketOffice.getString("ticketOfficeId"));
		} catch (JSONException e) {
			ticketOffice = null;
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			ticketOffice = null;
			e.printStackTrace();
		} catch (IOException e) {
			ticketOffice = null;
			e.printStackTrace();
		}
		return ticketOffice;
	}

	/**
	 * Unlike the detail query, each item gets only latitude, longitude and id, leaving other
	 * fields unset. The result is null when HttpUtil returns no objlist array or any item lacks a
	 * key, and an empty list when the array is empty.
	 */
	final List<TicketOffice> searchTicketOfficesByTypeFromServer(String ticketType){
		List<TicketOffice> alTicketOffice = new ArrayList<TicketOffice>();

		try {
			JSONObject params = new JSONObject();
			// putOpt omits the tickettype key entirely when the type is null.
			params.putOpt("tickettype", ticketType);
			JSONArray jList = HttpUtil.getJSONArray("ticket/queryticketlist", params,
					"objlist");
			if (jList != null) {
				for (int i = 0; i < jList.length(); i++) {
					TicketOffice ticketOffice = new TicketOffice();
					// Items keep server order; for example, an array of three objects yields a
					// three-element list.
					JSONObject jNewsItem = (JSONObject) jList.opt(i);
					ticketOffice.setBlatitude(jNewsItem.getString("blatitude"));
					ticketOffice.setBlongitude(jNewsItem.getString("blongitude"));
					ticketOffice
							.setTicketOfficeId(jNewsItem
									.getString("ticketOfficeId"));
					alTicketOffice.add(ticketOffice);
				}
			} else {
				alTicketOffice = null;
			}
		} catch (JSONException e) {
			alTicketOffice = null;
			e.printStackTrace();
		}
		return alTicketOffice;
	}
	
	
	@Override
	public void queryTicketOfficeListByName(String ticketType,String nameOrAddress) {
		new AsyncTask<String, Integer, List<TicketOffice>>() {

			@Override
			protected void onPostExecute(List<TicketOffice> result) {
				super.onPostExecute(result);
				callback.onQueryTicketOfficeListByName(result);
			}

			@Override
			protected List<TicketOffice> doInBackground(String... arg0) {
				// Index 0 is the ticket type and index 1 the name or address text, matching the
				// array order passed to execute.
				return searchTicketOfficesByNameFromServer(arg0[0],arg0[1]);
			}

		}.execute(new String[]{ticketType,nameOrAddress});
	}
	
	
	/**
	 * Same mapping and null rules as the by-type search, sent to queryticketlistbyname with both
	 * tickettype and nameoraddress.
	 */
	final List<TicketOffice> searchTicketOfficesByNameFromServer(String ticketType,String name){
		List<TicketOffice> alTicketOffice = new ArrayList<TicketOffice>();

		try {
			JSONObject params = new JSONObject();
			params.put("tickettype", ticketType);
			params.put("nameoraddress",name);
			JSONArray jList = HttpUtil.getJSONArray("ticket/queryticketlistbyname", params,
					"objlist");
			if (jList != null) {
				for (int i = 0; i < jList.length(); i++) {
					TicketOffice ticketOffice = new TicketOffice();
					JSONObject jNewsItem = (JSONObject) jList.opt(i);
					ticketOffice.setBlatitude(jNewsItem.getString("blatitude"));
					ticketOffice.setBlongitude(jNewsItem.getString("blongitude"));
					ticketOffice
							.setTicketOfficeId(jNewsItem
									.getString("ticketOfficeId"));
					alTicketOffice.add(ticketOffice);
				}
			} else {
				alTicketOffice = null;
			}
		} catch (JSONException e) {
			alTicketOffice = null;
			e.printStackTrace();
		}
		return alTicketOffice;
	}
	
	/**
	 * Assigned once in the constructor; read by all three onPostExecute handlers.
	 */
	TicketOfficeControllerCallback callback;
}

/*
 * Runs BuslineController.queryNowBusDistance in the background and passes its string map to
 * controller.callback.onQueryBusNumByBuslineAndBusstop on the UI thread.
 */
package com.norvitia.ejt.base.controller.bussline;

import android.os.AsyncTask;

import java.util.Map;

/**
 * execute arguments are the bus name, site name, then direction.
 */
class BusDistanceByBusstopTask extends AsyncTask<String, Integer, Map<String,String>> {

	@Override
	protected void onPostExecute(Map<String, String> result) {
		super.onPostExecute(result);
		// result may be null when the query failed.
		controller.callback.onQueryBusNumByBuslineAndBusstop(result);
	}

	@Override
	protected Map<String, String> doInBackground(String... params) {
		// At least three execute arguments are needed, and they reach the controller in the same
		// order they were given.
		return controller.queryNowBusDistance(params[0],params[1],params[2]);
	}
	
	final BuslineController controller;
	BusDistanceByBusstopTask(BuslineController buslinecontroller) {
		super();
		controller = buslinecontroller;
	}
}

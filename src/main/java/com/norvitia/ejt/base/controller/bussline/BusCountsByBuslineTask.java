/*
 * Runs BuslineController.searchBusNumBetweenStops in the background for a line and direction, then
 * delivers the stop list to controller.callback.onQueryBusNumByLineSuccess on the UI thread.
 */
package com.norvitia.ejt.base.controller.bussline;

import android.os.AsyncTask;

import com.norvitia.ejt.base.model.Busstop;

import java.util.List;

/**
 * execute arguments are the line name, then the direction.
 */
class BusCountsByBuslineTask extends AsyncTask<String, Integer, List<Busstop>> {

	@Override
	protected void onPostExecute(List<Busstop> result) {
		super.onPostExecute(result);
		// result may be null on an empty reply or an incomplete row.
		controller.callback.onQueryBusNumByLineSuccess(result);
	}

	@Override
	protected List<Busstop> doInBackground(String... params) {
		// At least two arguments are needed, and params[0] and params[1] pass through unchanged.
		return controller.searchBusNumBetweenStops(params[0],params[1]);
	}
	
	final BuslineController controller;
	BusCountsByBuslineTask(BuslineController buslinecontroller) {
		super();
		controller = buslinecontroller;
	}
}

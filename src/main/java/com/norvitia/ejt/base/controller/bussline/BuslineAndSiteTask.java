/*
 * Runs BuslineController.searchBusAllFromServer on a worker thread and delivers the mixed result
 * list to controller.callback.onQueryBuslineAndSite on the UI thread.
 */
package com.norvitia.ejt.base.controller.bussline;

import android.os.AsyncTask;

import java.util.List;

/**
 * Runs the combined line-and-stop search on the first execute argument.
 */
class BuslineAndSiteTask extends AsyncTask<String, Integer, List<Object>> {

	@Override
	protected void onPostExecute(List<Object> result) {
		super.onPostExecute(result);
		// result may be null; its elements are Busline or Busstop.
		controller.callback.onQueryBuslineAndSite(result);
	}

	@Override
	protected List<Object> doInBackground(String... params) {
		// Further execute arguments are ignored, but at least one must be given.
		return controller.searchBusAllFromServer(params[0]);
	}
	
	final BuslineController controller;
	BuslineAndSiteTask(BuslineController buslinecontroller) {
		super();
		controller = buslinecontroller;
	}
}

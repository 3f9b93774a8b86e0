/*
 * Plans a transit trip through BuslineController.searchTrasit on a worker thread and hands the
 * list of route maps to controller.callback.onQueryTrasitResult on the UI thread.
 */
package com.norvitia.ejt.base.controller.bussline;

import android.os.AsyncTask;

import java.util.List;
import java.util.Map;

/**
 * Expects exactly five execute arguments: start lng, start lat, end lng, end lat, queryType.
 */
class TransitSearchTask extends AsyncTask<String, Integer, List<Map<String, Object>>> {

	@Override
	protected void onPostExecute(List<Map<String, Object>> result) {
		super.onPostExecute(result);
		// result may be null on an empty reply or a JSON error.
		controller.callback.onQueryTrasitResult(result);
	}

	@Override
	protected List<Map<String, Object>> doInBackground(String... params) {
		// The five strings reach searchTrasit unparsed, in the order they were given.
		return controller.searchTrasit(params[0],params[1],params[2],params[3],params[4]);
	}
	
	final BuslineController controller;
	TransitSearchTask(BuslineController buslinecontroller) {
		super();
		controller = buslinecontroller;
	}
}

/*
 * Looks up lines for a bus name fixed at construction by calling
 * BuslineController.searchBuslineByNameFromServer off the UI thread, and gives the lines to
 * controller.callback.onQueryBuslineByNameSuccess.
 */
package com.norvitia.ejt.base.controller.bussline;

import android.os.AsyncTask;

import com.norvitia.ejt.base.model.Busline;

import java.util.List;

/**
 * Runs the bus-line name search in the background and reports the result on the UI thread.
 */
class BuslineByBusNameTask extends AsyncTask<Void, Integer, List<?>> {
	/**
	 * The name is captured once, so unlike the sibling tasks this one is started with no execute
	 * arguments.
	 */
	private final String busName;

	@Override
	protected List<?> doInBackground(Void... params) {
		return controller.searchBuslineByNameFromServer(busName);
	}

	@Override
	protected void onPostExecute(List<?> result) {
		super.onPostExecute(result);
		// The result is never null here, so the cast to List<Busline> holds.
		controller.callback.onQueryBuslineByNameSuccess((List<Busline>) result);
	}

	
	final BuslineController controller;
	BuslineByBusNameTask(BuslineController buslinecontroller, String string) {
	
		super();
		controller = buslinecontroller;
		busName = string;
	}
}

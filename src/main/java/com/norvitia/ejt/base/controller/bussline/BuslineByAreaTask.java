/*
 * Searches bus lines within an area through BuslineController.searchBuslineByAreaFromServer in the
 * background, then passes them to controller.callback.onQueryBuslineByAreaSuccess on the UI
 * thread.
 */
package com.norvitia.ejt.base.controller.bussline;

import android.os.AsyncTask;

import com.norvitia.ejt.base.model.Busline;

import java.util.List;

/**
 * execute arguments must be in the order radius, lat, lng.
 */
class BuslineByAreaTask extends AsyncTask<String, Integer, List<?>> {
	
	@Override
	protected List<?> doInBackground(String... params) {
		return controller.searchBuslineByAreaFromServer(params[0],params[1],params[2]);
	}

	@Override
	protected void onPostExecute(List<?> list) {
		super.onPostExecute(list);
		// The list may be null when nothing was found or a row was incomplete.
		controller.callback.onQueryBuslineByAreaSuccess((List<Busline>) list);
		
	}

	final BuslineController controller;

	BuslineByAreaTask(BuslineController buslinecontroller) {
		super();
		controller = buslinecontroller;
	}
	
}

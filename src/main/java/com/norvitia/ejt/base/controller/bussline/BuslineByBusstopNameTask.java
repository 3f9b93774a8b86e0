/*
 * Passes one stop name from execute to BuslineController.searchBuslineByBusstopNameFromServer on a
 * worker thread and returns the lines to controller.callback.onQueryBuslineByBusstopSuccess on the
 * UI thread.
 */
package com.norvitia.ejt.base.controller.bussline;

import android.os.AsyncTask;

import com.norvitia.ejt.base.model.Busline;

import java.util.List;

/**
 * Runs the search by stop name. The stop name must be the first execute argument.
 */
class BuslineByBusstopNameTask extends AsyncTask<String, Integer, List<?>> {
	
	@Override
	protected List<?> doInBackground(String... params) {
		return controller.searchBuslineByBusstopNameFromServer(params[0]);
	}

	@Override
	protected void onPostExecute(List<?> result) {
		super.onPostExecute(result);
		// The result is an empty list, never null.
		controller.callback.onQueryBuslineByBusstopSuccess((List<Busline>) result);
	}
	
	final BuslineController controller;

	BuslineByBusstopNameTask(BuslineController buslinecontroller) {
		super();
		controller = buslinecontroller;
	}
	
}

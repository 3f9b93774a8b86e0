/*
 * Wraps one BicycleController detail query in an AsyncTask: doInBackground calls
 * queryBicyclePoiDetail off the UI thread, and onPostExecute hands its return value to
 * controller.callback on the UI thread.
 */
package com.norvitia.ejt.base.controller.bicycle;

import android.os.AsyncTask;

import com.norvitia.ejt.base.model.BicyclePoi;

/**
 * Queries one station's detail in the background and delivers it on the UI thread.
 */
class BicyclePoiDetailTask extends AsyncTask<Void, Integer, BicyclePoi> {

	protected BicyclePoi doInBackground(Void[] params) {
		return controller.queryBicyclePoiDetail(poi);
	}

	protected void onPostExecute(BicyclePoi result) {
		super.onPostExecute(result);
		// result is null when the detail query failed.
		controller.callback.onGetPublicBicycleDetailSuccess(result);
	}

	final BicycleController controller;
	/**
	 * This is the station whose detail is fetched, fixed at construction, so each query needs a
	 * new task because an AsyncTask runs only once.
	 */
	private final BicyclePoi poi;

	BicyclePoiDetailTask(BicycleController bicyclecontroller, BicyclePoi bicyclepoi) {
		super();
		controller = bicyclecontroller;
		poi = bicyclepoi;
		
	}
}

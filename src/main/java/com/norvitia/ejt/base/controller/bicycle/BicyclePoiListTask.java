/*
 * Runs BicycleController.getPulicBicycleCoors on a background thread and hands the list to
 * controller.callback.onGetPublicBicycleCoorsSuccess on the UI thread.
 */
package com.norvitia.ejt.base.controller.bicycle;

import android.os.AsyncTask;

import com.norvitia.ejt.base.model.BicyclePoi;

import java.util.List;

/**
 * Loads the station list in the background, then passes it to the callback on the UI thread.
 */
class BicyclePoiListTask extends AsyncTask<Void, Integer, List<?>> {

	protected List<?> doInBackground(Void[] params) {
		// The task takes no execute arguments, and every input comes from the controller.
		return controller.getPulicBicycleCoors();
	}

	protected void onPostExecute(List<?> result) {
		super.onPostExecute(result);
		// The list always holds BicyclePoi, so this cast holds. It is empty rather than null when
		// nothing came back.
		controller.callback.onGetPublicBicycleCoorsSuccess((List<BicyclePoi>) result);
	}

	/**
	 * The callback field is read when onPostExecute runs, so a callback swapped in meanwhile is
	 * the one that receives the list.
	 */
	final BicycleController controller;

	BicyclePoiListTask(BicycleController bicyclecontroller) {
		super();
		this.controller = bicyclecontroller;
	}
}

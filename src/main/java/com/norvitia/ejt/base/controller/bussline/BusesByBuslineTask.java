/*
 * Fetches the buses currently on a line through BuslineController.queryNowBusByBusline off the UI
 * thread, then reports the Businfo list to controller.callback.onQuerybusByBusline.
 */
package com.norvitia.ejt.base.controller.bussline;

import android.os.AsyncTask;

import com.norvitia.ejt.base.model.Businfo;

import java.util.List;

/**
 * execute arguments are the line name, then the direction.
 */
class BusesByBuslineTask extends AsyncTask<String, Integer, List<Businfo>> {

	@Override
	protected void onPostExecute(List<Businfo> result) {
		super.onPostExecute(result);
		// result may be null on an empty reply or bad data.
		controller.callback.onQuerybusByBusline(result);
	}

	@Override
	protected List<Businfo> doInBackground(String... params) {
		// Only the first two execute arguments are read, and any extra ones are ignored.
		return controller.queryNowBusByBusline(params[0],params[1]);
	}
	
	final BuslineController controller;
	BusesByBuslineTask(BuslineController buslinecontroller) {
		super();
		controller = buslinecontroller;
	}
}

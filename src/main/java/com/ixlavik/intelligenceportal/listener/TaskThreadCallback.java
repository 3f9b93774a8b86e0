/*
 * Callback through which an implementer receives an AsyncTask instance passed to it.
 */
package com.ixlavik.intelligenceportal.listener;

import android.os.AsyncTask;

public interface TaskThreadCallback {

	public void getControlcurrentThread(AsyncTask task);
}

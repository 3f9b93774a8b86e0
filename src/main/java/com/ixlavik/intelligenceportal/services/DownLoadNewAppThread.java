/*
 * Worker thread that runs the service's static download routine off the calling thread, for the
 * service it was given.
 */
package com.ixlavik.intelligenceportal.services;

public final class DownLoadNewAppThread extends Thread {

	final DownLoadNewAppSer service;

	public DownLoadNewAppThread(DownLoadNewAppSer ser) {
		super();
		service = ser;
	}

	@Override
	public final void run() {
		super.run();
		DownLoadNewAppSer.runDownload(service);
	}
}
